package com.garvanix.ucc.service.imp;

import com.garvanix.ucc.service.IUCCCheckService;
import com.garvanix.ucc.service.IUCCDataTransService;
import com.garvanix.ucc.service.IUCCInitSystemConfig;
import com.garvanix.ucc.service.IUCCLocalDBService;
import com.garvanix.ucc.service.IUCCMARCEncodingService;
import com.garvanix.ucc.service.imp.localdb.UCCCheckServiceImp;
import com.garvanix.ucc.service.imp.localdb.UCCLocalDBServiceImp;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * Registers the five service implementations under their interfaces when the bundle starts, and
 * withdraws them when it stops. The search-history timer that IUCCInitSystemConfig.init starts
 * is held by no one, so stop can't cancel it.
 */
public class Activator implements BundleActivator {

	private List<ServiceRegistration> registrations = new ArrayList<ServiceRegistration>();

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) {
		registrations.add(context.registerService(IUCCCheckService.class.getName(), new UCCCheckServiceImp(), null));
		registrations.add(context.registerService(IUCCLocalDBService.class.getName(), new UCCLocalDBServiceImp(), null));
		registrations.add(context.registerService(IUCCDataTransService.class.getName(), new UCCDataTransServiceImp(), null));
		registrations.add(context.registerService(IUCCMARCEncodingService.class.getName(), new UCCMARCEncodingServiceImp(), null));
		registrations.add(context.registerService(IUCCInitSystemConfig.class.getName(), new UCCInitSystemConfigImp(), null));
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) {
		for (ServiceRegistration registration : registrations)
			registration.unregister();
		registrations.clear();
	}
}
