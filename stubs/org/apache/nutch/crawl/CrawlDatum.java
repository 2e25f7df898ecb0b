// Stand-in for Nutch 0.9's CrawlDatum.
package org.apache.nutch.crawl;

public class CrawlDatum {
}
