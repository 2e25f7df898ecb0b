package org.apache.nutch.indexer.project;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.io.Text;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.nutch.crawl.CrawlDatum;
import org.apache.nutch.crawl.Inlink;
import org.apache.nutch.crawl.Inlinks;
import org.apache.nutch.indexer.IndexingException;
import org.apache.nutch.indexer.IndexingFilter;
import org.apache.nutch.parse.Parse;

public class ProjectIndexingFilter implements IndexingFilter {
	public final static Log LOG = LogFactory.getLog(ProjectIndexingFilter.class.getName());
	public static Hashtable projects = new Hashtable();
	public static Hashtable modules = new Hashtable();
	public static Hashtable modnames = new Hashtable();
	public static boolean is_projects_initialized = false;

	private Configuration conf;
	public ProjectIndexingFilter() {
		// Project information is loaded lazily at the first filter() call.
	}
        public String urlToKey(String url) {
          // convert the url to the key value: make everything lower case, and drop any trailing slash
	  String r = url.toLowerCase();
          if ((r.length() > 0) && r.substring(r.length()-1).equals("/")) { r = r.substring(0,(r.length()-1)); }
	
	  return r;
        } 
	public void InitializeProjectHashtable() {
          if (is_projects_initialized) return;
          // The flag is set once the map is read, so a map that can't be read is tried again.

	  try {
	  if (projects.isEmpty()) {
		// Each line: url, project, module, module name (tab separated).
		BufferedReader projectmap = new BufferedReader(new FileReader(conf.get("index.project.projectmap","/home/someuser/nitrcproj.txt")));
		String line; 
		String [] values;
		while ((line = projectmap.readLine()) != null) { 
			// A line with fewer than four tab-separated fields is skipped.
			values = line.split("\t");
			if (values.length < 4) continue;
			String key = urlToKey(values[0]);
			projects.put(key,values[1].toLowerCase());
			modules.put(key, values[2].toLowerCase());
			// Module names keep their case; project and module values are lower-cased.
			modnames.put(key, values[3]);
		} 
		projectmap.close();
	  }
	  is_projects_initialized = true;
	  } catch (Exception ex) { 
                System.out.println("ProjectIndexingFilter() Error ");
                ex.printStackTrace(); 
          } 
	}


    	public Document filter(Document doc, Parse parse, Text url, 
                         CrawlDatum datum, Inlinks inlinks) throws IndexingException {

          // Hack late initialization
	  if (!is_projects_initialized) InitializeProjectHashtable();

          try {
	    String url_key = urlToKey(url.toString());  

            // A direct mapping for the page wins over any inlink.
            if (projects.containsKey(url_key)) {
		// We already have a direct url-project mapping...  use that!
		Field projectField = new Field("project",(String)projects.get(url_key), Field.Store.YES, Field.Index.UN_TOKENIZED);
                Field moduleField = new Field("module",(String)modules.get(url_key), Field.Store.YES, Field.Index.UN_TOKENIZED);
                Field modnameField = new Field("modname",(String)modnames.get(url_key), Field.Store.YES, Field.Index.UN_TOKENIZED);

		doc.add(projectField);
                doc.add(moduleField);
		doc.add(modnameField);
	        return doc;
	    }
	    // Otherwise, we tweak the docs that we get from Inlinks to be project-specific.
            if ( inlinks != null ) {
          	Iterator i = inlinks.iterator();
          	Inlink element;
          	while (i.hasNext()) {
        		element = (Inlink)i.next();
			String element_key = urlToKey(element.getFromUrl());
			// The first mapped inlink source in iteration order decides the project; later inlinks
			// are ignored.
			if (projects.containsKey(element_key)) {
        		   	Field projectField = new Field("project",(String)projects.get(element_key), Field.Store.YES, Field.Index.UN_TOKENIZED);
				Field moduleField = new Field("module",(String)modules.get(element_key), Field.Store.YES, Field.Index.UN_TOKENIZED);
					// remember the mapping for the document's key.
					projects.put(url_key,projects.get(element_key));
					modules.put(url_key,modules.get(element_key));
					modnames.put(url_key,modnames.get(element_key));
				Field modnameField = new Field("modname",(String)modnames.get(element_key), Field.Store.YES, Field.Index.UN_TOKENIZED);

				System.out.println(" Adding project + module fields "+modules.get(url_key));
        		   	doc.add(projectField);
				doc.add(moduleField);
				doc.add(modnameField);
        		   	return doc;
			}
		}
	    }	
            return doc;
          } catch (Exception ex) {
 		System.out.println(" filter() ERROR ");
		ex.printStackTrace();
		return doc;
          }
        }

  
       public void setConf(Configuration conf) {
                this.conf = conf;
       }

        public Configuration getConf() {  return this.conf;  }

}
