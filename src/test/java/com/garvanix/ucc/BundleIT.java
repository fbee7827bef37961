/*
 * Integration test of the packaged bundle: StartBundle.start runs it in Felix, and each of the
 * five services is taken from the registry and given one call. The calls are a CNMARC-to-DC
 * conversion, a publisher lookup, a repeat check, a user-class lookup and an encoding conversion
 * that must fail. The test needs a built ucc-client jar under target and example/records.iso, and
 * the finally block stops the framework whatever happens.
 */
package com.garvanix.ucc;

import static org.junit.Assert.*;

import com.garvanix.ucc.example.StartBundle;
import com.garvanix.ucc.service.DataTypesConfig.dataType;
import com.garvanix.ucc.service.IUCCCheckService;
import com.garvanix.ucc.service.IUCCDataTransService;
import com.garvanix.ucc.service.IUCCInitSystemConfig;
import com.garvanix.ucc.service.IUCCLocalDBService;
import com.garvanix.ucc.service.IUCCMARCEncodingService;
import com.garvanix.ucc.service.IUCCMARCEncodingService.encodingType;
import com.garvanix.ucc.service.TransException;
import com.garvanix.ucc.service.bean.xml.UCCClientXML;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

/** The start: the built bundle runs in Felix and hands its five services to the host. */
public class BundleIT {

	@Test
	public void bundleHandsItsServicesToTheHost() throws Exception {
		// Takes the first matching jar. With no jar built the array is empty and the test fails
		// here, before Felix starts.
		File jar = new File("target").listFiles((dir, name) -> name.startsWith("ucc-client") && name.endsWith(".jar"))[0];
		Framework framework = StartBundle.start(jar);
		try {
			BundleContext context = framework.getBundleContext();
			// Index 0 is the system bundle, so index 1 is the bundle that start installed.
			assertEquals(Bundle.ACTIVE, context.getBundles()[1].getState());
			// each service is the bundle's own class, not the host's copy
			IUCCDataTransService trans = StartBundle.service(context, IUCCDataTransService.class);
			// A different loader shows that the class came from the bundle and not from the host
			// class path that boot delegation also exposes.
			assertNotSame(getClass().getClassLoader(), trans.getClass().getClassLoader());

			// init runs before any other call, as it does in StartBundle.main.
			StartBundle.service(context, IUCCInitSystemConfig.class).init();
			List<UCCClientXML> records = StartBundle.read("example/records.iso", dataType.CNMARC2709);
			UCCClientXML dc = trans.trans(records.get(0), dataType.CNMARC2709, dataType.DC);
			assertEquals(Arrays.asList("数据结构"), dc.getItemValues("title"));

			IUCCCheckService check = StartBundle.service(context, IUCCCheckService.class);
			assertTrue(check.getPublicationByISBN("7-302-02368-9").contains("清华大学出版社"));
			// the history that init loaded is what the repeat check reads
			assertFalse(check.isCheckRepeat(records.get(0), dataType.CNMARC2709, "none"));

			IUCCLocalDBService localdb = StartBundle.service(context, IUCCLocalDBService.class);
			assertEquals("2", localdb.getuserClass(null, "cn_cat"));

			IUCCMARCEncodingService encoding = StartBundle.service(context, IUCCMARCEncodingService.class);
			try {
				// The first encoding type must throw TransException; reaching fail means the
				// conversion succeeded.
				encoding.transMarcEncoding(records.get(0), encodingType.values()[0]);
				fail("the README lists every encoding as failing on Marc's blank literals");
			} catch (TransException expected) {
			}
		} finally {
			framework.stop();
			// Waits at most 10000 ms, where main waits with 0, that is, without limit.
			framework.waitForStop(10000);
		}
	}
}
