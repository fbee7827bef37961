/*
 * Timer task that saves the shared search history, printing a CheckException instead of letting it
 * end the timer's thread.
 */
package com.garvanix.ucc.service.imp.localdb;

import com.garvanix.ucc.service.CheckException;

import java.util.TimerTask;

public class writeSHis extends TimerTask {
	@Override
	public void run() {
		try {
			SHisHandle.writeHis();
		} catch (CheckException e) {
			e.printStackTrace();
		}
	}

}
