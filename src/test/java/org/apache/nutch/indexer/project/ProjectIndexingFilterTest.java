/*
 * Each test writes a tab-separated map of URL, project, module and module name to a temporary
 * file, passes its path in through setConf, runs the filter on a URL with optional inlinks, and
 * checks three fields on the returned document.
 */
package org.apache.nutch.indexer.project;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.io.Text;
import org.apache.lucene.document.Document;
import org.apache.nutch.crawl.CrawlDatum;
import org.apache.nutch.crawl.Inlink;
import org.apache.nutch.crawl.Inlinks;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProjectIndexingFilterTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private ProjectIndexingFilter filter = new ProjectIndexingFilter();

  @Before
  public void reset() {
    // The filter keeps its maps and its initialized flag in static fields, so without this reset
    // one test's map would carry into the next.
    ProjectIndexingFilter.projects.clear();
    ProjectIndexingFilter.modules.clear();
    ProjectIndexingFilter.modnames.clear();
    ProjectIndexingFilter.is_projects_initialized = false;
  }

  private void map(String path, String text) throws Exception {
    File file = new File(tmp.getRoot(), path);
    // With null text no file is written, so the setting points at a path that does not exist.
    if (text != null) {
      FileWriter out = new FileWriter(file);
      out.write(text);
      out.close();
    }
    Configuration conf = new Configuration();
    conf.set("index.project.projectmap", file.getPath());
    filter.setConf(conf);
  }

  private void check(String url, String[] from, String project, String module, String modname)
      throws Exception {
    // A null from array gives the filter null inlinks, not an empty Inlinks.
    Inlinks inlinks = null;
    if (from != null) {
      inlinks = new Inlinks();
      for (int i = 0; i < from.length; i++) inlinks.add(new Inlink(from[i]));
    }
    Document doc = filter.filter(new Document(), null, new Text(url), new CrawlDatum(), inlinks);
    assertEquals(project, doc.get("project"));
    assertEquals(module, doc.get("module"));
    assertEquals(modname, doc.get("modname"));
  }

  @Test
  public void mappedPageGetsItsFields() throws Exception {
    map("map.txt", "http://Example.org/Proj/\tProjA\tModA\tModule A\n");
    // The host and path case and the trailing slash differ from the map entry yet still match;
    // project and module come back lower-cased, modname unchanged.
    check("http://example.org/proj", null, "proja", "moda", "Module A");
  }

  @Test
  public void linkedPageTakesFirstMappedInlinkAndIsRemembered() throws Exception {
    map("map.txt", "http://a.org\tpa\tma\tMod A\nhttp://b.org\tpb\tmb\tMod B\n");
    // x.org is unmapped and B.org matches b.org, so the first mapped inlink wins over the later
    // a.org.
    check("http://c.org", new String[] {"http://x.org", "http://B.org/", "http://a.org"},
        "pb", "mb", "Mod B");
    // c.org is not in the map file, so this passes only if the result found for c.org was
    // remembered.
    check("http://d.org", new String[] {"http://c.org"}, "pb", "mb", "Mod B");
  }

  @Test
  public void unmappedPagesGetNoFields() throws Exception {
    map("map.txt", "http://a.org\tpa\tma\tMod A\n");
    check("http://c.org", new String[] {"http://x.org"}, null, null, null);
    check("http://d.org", null, null, null, null);
  }

  @Test
  public void shortLineIsSkipped() throws Exception {
    // The b.org line has only two fields, and the c.org line after it must still load.
    map("map.txt", "http://a.org\tpa\tma\tMod A\nhttp://b.org\tpb\nhttp://c.org\tpc\tmc\tMod C\n");
    check("http://a.org", null, "pa", "ma", "Mod A");
    check("http://c.org", null, "pc", "mc", "Mod C");
  }

  @Test
  public void missingMapLeavesPagesWithoutFieldsUntilItIsThere() throws Exception {
    map("none.txt", null);
    check("http://a.org", null, null, null, null);
    // The second setConf, with the file now present, must load it, so the earlier missing file was
    // not kept as an empty map.
    map("none.txt", "http://a.org\tpa\tma\tMod A\n");
    check("http://a.org", null, "pa", "ma", "Mod A");
  }
}
