// Stand-in for Nutch 0.9's Inlinks.
package org.apache.nutch.crawl;

import java.util.ArrayList;
import java.util.Iterator;

public class Inlinks {
  /**
   * Keeps order and duplicates, unlike Nutch's HashSet-backed Inlinks.
   */
  private ArrayList inlinks = new ArrayList();

  public void add(Inlink inlink) { inlinks.add(inlink); }

  public Iterator iterator() { return inlinks.iterator(); }
}
