// Stand-in for Nutch 0.9's Inlink.
package org.apache.nutch.crawl;

public class Inlink {
  private String fromUrl;

  public Inlink(String fromUrl) { this.fromUrl = fromUrl; }

  public String getFromUrl() { return fromUrl; }
}
