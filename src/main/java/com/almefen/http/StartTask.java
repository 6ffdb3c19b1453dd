/*
 * A Runnable that calls start() on the HttpRequest it was given.
 */
package com.almefen.http;

final class StartTask implements Runnable
{
	final HttpRequest request;

	StartTask(HttpRequest req)
	{
		super();
		request = req;
	}

	@Override
	public final void run()
	{
		request.start();
	}
}
