package com.mobile.connect.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mobile.connect.PWConnectionFactory;
import com.mobile.connect.core.ErrorInfo;
import com.mobile.connect.core.PWConnection;
import com.mobile.connect.core.Transaction;
import com.mobile.connect.exception.PWConnectException;
import com.mobile.connect.exception.PaymentResult;
import com.mobile.connect.listener.ServiceListener;
import com.mobile.connect.listener.TransactionListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Service which forwards transaction and service callbacks to the registered
 * listeners.
 * 
 */
public class PWConnectService extends Service implements TransactionListener,
		ServiceListener {

	/**
	 * Copy-on-write sets: each callback loop iterates a snapshot, so listeners can be added during
	 * delivery. Adding the same listener twice registers it once, and listeners are called in the
	 * order first added.
	 */
	private Set<TransactionListener> transactionListeners;
	private Set<ServiceListener> serviceListeners;
	private Set<Object> extraListeners;
	private PWConnectBinder binder;
	private PWConnection connection;

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.transactionListeners = new CopyOnWriteArraySet<TransactionListener>();
		this.serviceListeners = new CopyOnWriteArraySet<ServiceListener>();
		this.extraListeners = new CopyOnWriteArraySet<Object>();
		// onBind always runs after onCreate, so it never returns a null binder.
		this.binder = new PWConnectBinder(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// After killing the service, the system recreates it and passes a null intent, which is
		// ignored here.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Creates the connection for the given operation type, server URL and
	 * parameters.
	 * 
	 * @param opType
	 *            The operation type
	 * @param serverUrl
	 *            The server URL
	 * @param params
	 *            Operation type related parameters
	 * @throws PWConnectException
	 *             If the connection cannot be created
	 */
	protected final void connect(int opType, String serverUrl,
			String... params) throws PWConnectException {
		// Each call replaces the stored connection.
		this.connection = PWConnectionFactory.createConnection(this, opType, serverUrl,
				params);
	}

	/**
	 * @return The connection created in
	 *         {@link #connect(int, String, String...)}, or <code>null</code>
	 *         before that.
	 */
	protected final PWConnection getConnection() {
		return this.connection;
	}

	/**
	 * Adds a listener which is notified of the transaction callbacks.
	 * 
	 * @param listener
	 *            the listener to add
	 */
	protected final void addTransactionListener(TransactionListener listener) {
		this.transactionListeners.add(listener);
	}

	@Override
	public final void onPaymentResult(PaymentResult paymentResult) {
		// Payment results and errors go to service listeners, while the transaction callbacks
		// below go to transaction listeners. An exception from one listener skips the rest and
		// propagates to the caller.
		for (ServiceListener listener : this.serviceListeners) {
			listener.onPaymentResult(paymentResult);
		}
	}

	@Override
	public final void onTransactionStarted(Transaction transaction) {
		for (TransactionListener listener : this.transactionListeners) {
			listener.onTransactionStarted(transaction);
		}
	}

	@Override
	public final void onTransactionStarted(Transaction transaction,
			PaymentResult paymentResult) {
		for (TransactionListener listener : this.transactionListeners) {
			listener.onTransactionStarted(transaction, paymentResult);
		}
	}

	@Override
	public final void onError(ErrorInfo errorInfo) {
		for (ServiceListener listener : this.serviceListeners) {
			listener.onError(errorInfo);
		}
	}

	@Override
	public final void onTransactionFinished(Transaction transaction) {
		for (TransactionListener listener : this.transactionListeners) {
			listener.onTransactionFinished(transaction);
		}
	}

	@Override
	public final void onTransactionFinished(Transaction transaction,
			PaymentResult paymentResult) {
		for (TransactionListener listener : this.transactionListeners) {
			listener.onTransactionFinished(transaction, paymentResult);
		}
	}
}
