/*
 * Runs SendDataWorker's doWork directly against the local portal and checks that it sends the
 * stored token and maps status true, status false and a refused connection to success, failure and
 * retry.
 */
package com.renrirex.apps;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SendDataWorkerTest extends PortalTest {
	
	private Result work() {
		// Parameters with empty input, no tags, run attempt 0 and a direct executor; the rest are
		// null.
		return new SendDataWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null)).doWork();
	}
	
	@Test
	public void sendsTheTokenAndAnswersByTheStatus() throws Exception {
		logIn();
		answers.put("getPushNotifications", "{\"status\":true,\"results\":[{\"notifications_id\":\"1\",\"title\":\"Hi\",\"message\":\"New offer\"}]}");
		assertEquals(Result.success(), work());
		assertEquals("{\"app_token\":\"t1\"}", asked.get("getPushNotifications"));
		
		answers.put("getPushNotifications", "{\"status\":false,\"message\":\"Session expired\"}");
		assertEquals(Result.failure(), work());
		
		server.shutdown();
		assertEquals(Result.retry(), work());
	}
}
