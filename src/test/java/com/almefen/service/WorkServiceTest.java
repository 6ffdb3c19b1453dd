/*
 * Starts WorkService with an intent whose action extra is 90019 and checks that the next service
 * it starts is OpenAlarmService.
 */
package com.almefen.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowService;

@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class WorkServiceTest {

	private static ShadowService start(Intent intent) {
		// setupService creates the service, and onStartCommand is then called directly with flags
		// 0 and start id 1; the shadow records the services it starts.
		WorkService service = Robolectric.setupService(WorkService.class);
		service.onStartCommand(intent, 0, 1);
		return Shadows.shadowOf(service);
	}

	@Test
	public void alarmWentOffSchedulesTheNextAlarm() {
		Intent intent = new Intent().putExtra("action", 90019);
		Intent next = start(intent).getNextStartedService();
		assertEquals(OpenAlarmService.class.getName(), next.getComponent().getClassName());
	}
}
