package com.garvanix.ucc.example;

import com.garvanix.ucc.service.DataTypesConfig;
import com.garvanix.ucc.service.DataTypesConfig.dataType;
import com.garvanix.ucc.service.IUCCDataTransService;
import com.garvanix.ucc.service.IUCCInitSystemConfig;
import com.garvanix.ucc.service.bean.xml.Byte2UCCClientXML;
import com.garvanix.ucc.service.bean.xml.Parse2709;
import com.garvanix.ucc.service.bean.xml.ParseXML;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;
import com.garvanix.ucc.trans.bib.config.datatype.Data;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * The host's part: starts Felix, installs and starts the bundle, takes the services from the
 * registry and converts the records of a file (ISO 2709 if it ends in .iso, else record XML under
 * collection/record, its elements with the source type's prefix) from one data type to another,
 * printing each result.
 *
 * Usage: StartBundle bundle.jar SOURCE_TYPE TARGET_TYPE file
 */
public class StartBundle {

	/** The service API that host and bundle share: the bundle takes it from the host's class path. */
	static final String API = "com.garvanix.ucc.service,com.garvanix.ucc.service.exception,"
			+ "com.garvanix.ucc.service.bean.*,com.garvanix.ucc.trans.bib.config.datatype";

	/**
	 * The libraries the bundle takes from the host's class path, each with its subpackages; with
	 * XMLBeans go the lookup tables' types, which it finds through the thread's (the host's) loader.
	 */
	static final String[] LIBRARIES = { "cn.edu.telnerel.opac", "schemaorg_apache_xmlbeans", "javax.xml.bind", "com.sun.xml.bind", "com.sun.istack", "javax.activation",
			"org.apache.xmlbeans", "org.apache.lucene", "org.dom4j", "org.jdom2", "org.marc4j", "net.sourceforge.pinyin4j" };

	public static Framework start(File bundleJar) throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		// Every run gets a fresh temporary storage folder. The cache is cleaned on first init, so
		// no bundle state from an earlier run is reused.
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		// Boot delegation then goes to the application class loader, which means the host's class
		// path and not only the JDK.
		config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_APP);
		StringBuffer packages = new StringBuffer(API);
		for (String name : LIBRARIES)
			packages.append(',').append(name).append(',').append(name).append(".*");
		config.put(Constants.FRAMEWORK_BOOTDELEGATION, packages.toString());
		Framework framework = new FrameworkFactory().newFramework(config);
		framework.start();
		// If the bundle fails to start, this throws and the framework is never returned, so the
		// caller cannot stop it.
		framework.getBundleContext().installBundle(bundleJar.toURI().toString()).start();
		return framework;
	}

	public static <T> T service(BundleContext context, Class<T> type) {
		// Takes the registration ranked highest. The service is never released.
		return context.getService(context.getServiceReference(type));
	}

	public static List<UCCClientXML> read(String file, dataType type) throws Exception {
		List<UCCClientXML> records = new ArrayList<UCCClientXML>();
		// Only the suffix decides the format, and it is case-sensitive, so "x.ISO" is read as XML.
		if (file.endsWith(".iso")) {
			Parse2709 parse = new Parse2709();
			parse.beginhandle(file);
			byte[] b;
			while ((b = parse.readOneRecord_2709()) != null)
				records.add(new Byte2UCCClientXML(b).getUCCClientXML());
		} else {
			Data data = DataTypesConfig.systemDataMap.get(type.name());
			// A type missing from systemDataMap passes a null prefix.
			ParseXML parse = new ParseXML("collection.record", data == null ? null : data.getElePreix());
			// When the file cannot be opened, the result is an empty list, not an error.
			if (parse.beginhandle(new File(file)))
				for (UCCClientXML x; (x = parse.getNextRecord()) != null;)
					records.add(x);
		}
		return records;
	}

	public static void main(String[] args) throws Exception {
		Framework framework = null;
		int status = 0;
		try {
			// Missing arguments or an unknown type name throw here and are caught below, ending
			// with status 1.
			framework = start(new File(args[0]));
			BundleContext context = framework.getBundleContext();
			// init has to come before any conversion, since it loads the configuration the
			// services read.
			service(context, IUCCInitSystemConfig.class).init();
			IUCCDataTransService trans = service(context, IUCCDataTransService.class);
			dataType source = dataType.valueOf(args[1]);
			dataType target = dataType.valueOf(args[2]);
			for (UCCClientXML record : read(args[3], source)) {
				UCCClientXML result = trans.trans(record, source, target);
				// MARCTEXT is printed as plain text; every other target is printed as XML under
				// the target's name.
				System.out.println(target == dataType.MARCTEXT ? result.getTxt() : result.createXML(target.name()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 1;
		}
		if (framework != null) {
			framework.stop();
			// A timeout of 0 waits with no limit.
			framework.waitForStop(0);
		}
		// the search history's timer thread, which nothing can stop, and a framework whose bundle
		// failed to start would keep the JVM running
		System.exit(status);
	}
}
