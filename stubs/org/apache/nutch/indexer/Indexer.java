// Stand-in for Nutch 0.9's indexing step: runs the filter that plugin.xml names on pages from standard input.
package org.apache.nutch.indexer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.io.Text;
import org.apache.lucene.document.Document;
import org.apache.nutch.crawl.CrawlDatum;
import org.apache.nutch.crawl.Inlink;
import org.apache.nutch.crawl.Inlinks;
import org.w3c.dom.Element;

/**
 * Unlike Nutch's Hadoop-job Indexer, this reads stdin lines of a page URL then tab-separated
 * inlink URLs, and runs only plugin.xml's first implementation.
 */
public class Indexer {
  public static void main(String[] args) throws Exception {
    Configuration conf = new Configuration();
    conf.set("index.project.projectmap", args[0]);
    Element implementation = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File("plugin.xml")).getElementsByTagName("implementation").item(0);
    IndexingFilter filter =
        (IndexingFilter) Class.forName(implementation.getAttribute("class")).newInstance();
    filter.setConf(conf);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while ((line = in.readLine()) != null) {
      String[] urls = line.split("\t");
      Inlinks inlinks = new Inlinks();
      for (int i = 1; i < urls.length; i++) inlinks.add(new Inlink(urls[i]));
      Document doc = filter.filter(new Document(), null, new Text(urls[0]), new CrawlDatum(), inlinks);
      System.out.println(urls[0] + " " + doc);
    }
  }
}
