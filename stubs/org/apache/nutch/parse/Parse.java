// Stand-in for Nutch 0.9's Parse.
package org.apache.nutch.parse;

public interface Parse {
}
