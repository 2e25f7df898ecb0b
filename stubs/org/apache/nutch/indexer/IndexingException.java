// Stand-in for Nutch 0.9's IndexingException.
package org.apache.nutch.indexer;

public class IndexingException extends Exception {
}
