/*
 * OSGi bundle activator whose start and stop callbacks are empty, so activation does nothing.
 */
package com.garvanix.ucc.service;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

	public void start(BundleContext ctx) throws Exception 
	{
	}

	public void stop(BundleContext ctx) throws Exception 
	{
	}

}
