/*
 * Keeps one TCP connection to a host and port and exchanges length-framed packages over it,
 * reporting results to per-request handlers on the main thread. connect closes any old socket and
 * starts a read thread. That thread opens the socket, starts a write thread and the heartbeat,
 * then gathers incoming bytes in one shared buffer and cuts complete packages from it.
 * queuePackage registers a handler keyed by the package and puts the package on a queue that the
 * write thread drains. Replies whose serial number matches a pending package reach that handler
 * through the main looper; unmatched replies go to data listeners. Framing happens only once a
 * heartbeat factory is set, because that factory supplies the head decoder.
 */
package com.gallenia.libs.network.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.HttpDataResponseHandler;
import com.gallenia.libs.network.HttpResponseHandler;
import com.gallenia.libs.network.pkg.DataHeadImpl;
import com.gallenia.libs.network.pkg.DataPackageImpl;
import com.gallenia.libs.network.socket.listener.IHeartBeatFactory;
import com.gallenia.libs.network.socket.listener.OnSocketDataReceivedListener;
import com.gallenia.libs.network.socket.listener.OnSocketStatusChangedListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SocketClient {
	/**
	 * Connects only when no socket exists yet, so a socket passed to the protected constructor is
	 * used as it is. It then reads until the running flag drops.
	 */
	class SocketReadThread extends java.lang.Thread {

		@Override
		public void run() {
			try {
				if (mSocket == null) {
					mSocket = new Socket();
					mSocket.connect(new InetSocketAddress(mIp, mPort), Long.valueOf(mConnectTimeout).intValue());
					// The connect above is bounded by the connect timeout; this bounds later
					// blocking reads.
					mSocket.setSoTimeout(Long.valueOf(mConnectTimeout).intValue());
					mSocket.setKeepAlive(true);
					mSocket.setTcpNoDelay(true);//关闭NAGLE算法，减少发送延时。
				}
				((Buffer) mByteBuffer).clear();
				mOutputStream = mSocket.getOutputStream();
				mInputStream = mSocket.getInputStream();
				mRunningFlag = true;
				// The writer starts only after the streams are set, because it writes through
				// mOutputStream. It captures the current mSocket and stops once that field
				// changes.
				new SocketWriteThread().start();
				startHeartBeatTask();

				for (OnSocketStatusChangedListener listener : mLstStatusListeners) {
					listener.onConnectStatusChanged(SocketClient.this, true);
				}

				if (mSocketStatusChangedListener != null) {
					mSocketStatusChangedListener.onConnectStatusChanged(SocketClient.this, true);
				}
			} catch (final UnknownHostException e) {
				Tracer.printStackTrace(e);

				for (OnSocketDataReceivedListener listener : mLstReceiveListeners) {
					listener.onSocketError(4000, e.getLocalizedMessage());
				}

				for (OnSocketStatusChangedListener listener : mLstStatusListeners) {
					listener.onConnectStatusChanged(SocketClient.this, false);
				}

				if (mSocketStatusChangedListener != null) {
					mSocketStatusChangedListener.onConnectStatusChanged(SocketClient.this, false);
				}

				return;
			} catch (SocketTimeoutException e) {
				Tracer.printStackTrace(e);

				for (OnSocketDataReceivedListener listener : mLstReceiveListeners) {
					listener.onSocketError(3000, e.getLocalizedMessage());
				}
				for (OnSocketStatusChangedListener listener : mLstStatusListeners) {
					listener.onConnectStatusChanged(SocketClient.this, false);
				}

				if (mSocketStatusChangedListener != null) {
					mSocketStatusChangedListener.onConnectStatusChanged(SocketClient.this, false);
				}
				return;
			} catch (IOException e) {
				Tracer.printStackTrace(e);

				for (OnSocketDataReceivedListener listener : mLstReceiveListeners) {
					listener.onSocketError(1000, e.getLocalizedMessage());
				}
				for (OnSocketStatusChangedListener listener : mLstStatusListeners) {
					listener.onConnectStatusChanged(SocketClient.this, false);
				}

				if (mSocketStatusChangedListener != null) {
					mSocketStatusChangedListener.onConnectStatusChanged(SocketClient.this, false);
				}

				return;
			} finally {
				// Runs on success and on every failure path, so isDuringConnecting is false before
				// the read loop starts or the thread returns.
				mIsDuringConnecting = false;
			}

			while (mRunningFlag) {
				try {
					// Reads in chunks of S_BUFFERSIZE until at least the announced count is
					// consumed. With 1500 available, a 1024-byte read leaves since below 1500, so
					// a second read of 476 ends the chunk loop.
					int available = mInputStream.available();
					if (available > 0) {
						byte[] buf = new byte[S_BUFFERSIZE];
						int since = 0;
						while (true) {
							int readBytes = mInputStream.read(buf);
							if (readBytes == -1) {
								break;
							}

							mByteBuffer.put(buf, 0, readBytes);
							since += readBytes;
							// One read can carry several packages, so decoding repeats while
							// tryDecodeData reports leftover bytes.
							while (tryDecodeData(mByteBuffer)) {
								continue;
							}

							if (since >= available) {
								break;
							}
						}
						// 读到数据后立即再次检查，不休眠
						continue;
					}

					// The single-byte read below blocks for at most the socket timeout; a timeout
					// lands in the SocketTimeoutException catch and the loop goes on.
					Thread.sleep(1L);

					// available() stays at zero once the peer has closed, so a blocking read is
					// needed to see the end of the stream.
					int first = mInputStream.read();
					if (first == -1) {
						cancelHeartBeatTask();
						mRunningFlag = false;
						continue;
					}
					// The byte taken by the blocking read is appended and decoded like chunk data,
					// so it is not lost.
					mByteBuffer.put((byte) first);
					while (tryDecodeData(mByteBuffer)) {
						continue;
					}
				} catch (SocketTimeoutException e) {
					// No data within the read timeout; keep waiting.
				} catch (IOException e) {
					// Any other failure reports 6000 and ends the loop. Stopping the heartbeat
					// keeps it from queuing packages for a dead connection.
					Tracer.printStackTrace(e);
					//读服务线程出错，通知一声
					for (OnSocketDataReceivedListener listener : mLstReceiveListeners) {
						listener.onSocketError(6000, e.getLocalizedMessage());
					}

					cancelHeartBeatTask();
					mRunningFlag = false;
				} catch (InterruptedException e) {
					Tracer.printStackTrace(e);
					//读服务线程出错，通知一声
					for (OnSocketDataReceivedListener listener : mLstReceiveListeners) {
						listener.onSocketError(6000, e.getLocalizedMessage());
					}
					cancelHeartBeatTask();
					mRunningFlag = false;
				} catch (Exception e) {
					Tracer.printStackTrace(e);
					//读服务线程出错，通知一声
					for (OnSocketDataReceivedListener listener : mLstReceiveListeners) {
						listener.onSocketError(6000, e.getLocalizedMessage());
					}
					cancelHeartBeatTask();
					mRunningFlag = false;
				}
			}

			// Only the registered status listeners hear this final false; the one-shot connect
			// listener is told only about the connect attempt.
			for (OnSocketStatusChangedListener listener : mLstStatusListeners) {
				listener.onConnectStatusChanged(SocketClient.this, false);
			}
		}

	}

	class SocketWriteThread extends Thread {
		// The socket this writer serves; the loop ends once it is closed or replaced.
		private final Socket mWriteSocket = mSocket;

		@Override
		public void run() {
			while (mRunningFlag && mWriteSocket == mSocket) {
				try {
					// Polling with a timeout rather than blocking indefinitely lets the loop
					// recheck the running flag and socket identity at least every mWriteTimeout
					// ms.
					DataPackageImpl request = mRequestQueue.poll(mWriteTimeout, TimeUnit.MILLISECONDS);
					if (request == null) {
						continue;
					}
					// A package taken while the socket is not connected stops the writer and drops
					// the running flag, which also ends the read loop.
					if (!isConnecting()) {
						cancelHeartBeatTask();
						mRunningFlag = false;
						break;
					}
					Message msg = new Message();
					msg.what = MSG_LISTEN_PACKAGE;
					msg.obj = request;
					// The timeout message is posted before the write. If no reply removes the
					// handler within mReadTimeout ms (5000 by default), the main thread fails the
					// request with 9001.
					mUIHandler.sendMessageDelayed(msg, mReadTimeout);
					sendPackage(request);
				} catch (InterruptedException e) {
					Tracer.printStackTrace(e);
					//写服务线程出错，通知一声
					for (OnSocketDataReceivedListener listener : mLstReceiveListeners) {
						// Write-side failures report 7000 and end both loops through the shared
						// flag.
						listener.onSocketError(7000, e.getLocalizedMessage());
					}

					cancelHeartBeatTask();
					mRunningFlag = false;
				} catch (Exception e) {
					Tracer.printStackTrace(e);
					//写服务线程出错，通知一声
					for (OnSocketDataReceivedListener listener : mLstReceiveListeners) {
						listener.onSocketError(7000, e.getLocalizedMessage());
					}

					cancelHeartBeatTask();
					mRunningFlag = false;
				}
			}
		}
	}

	/**
	 * Big-endian: b[0] is the most significant byte, and only the first four bytes are used. For
	 * example, {0,0,1,2} gives 258.
	 */
	public static int bytesToInt(byte[] b) {
		int low = b[3] & 0xFF | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16;
		return (b[0] & 0xFF) << 24 | low;
	}

	public static SocketClient create(Socket mSocket) {
		return new SocketClient(mSocket);
	}

	/**
	 * Inverse of bytesToInt, so 258 becomes {0,0,1,2}.
	 */
	public static byte[] intToBytes(int value) {
		byte[] src = new byte[4];
		src[0] = (byte) ((value >> 24) & 0xFF);
		src[1] = (byte) ((value >> 16) & 0xFF);
		src[2] = (byte) ((value >> 8) & 0xFF);
		src[3] = (byte) (value & 0xFF);
		return src;
	}

	private final int S_BUFFERSIZE = 1024;

	private Socket mSocket = null;

	private String mIp = null;

	private int mPort = -1;

	private boolean mRunningFlag = true;

	private OutputStream mOutputStream = null;

	private InputStream mInputStream = null;

	/**
	 * A package stays pending until a reply, a read timeout, a closed-connection check or
	 * disconnect removes it. obtainPackage finds keys by serial number.
	 */
	private ConcurrentHashMap<DataPackageImpl, HttpDataResponseHandler> mMapPkgHandler = new ConcurrentHashMap<>();

	private List<OnSocketDataReceivedListener> mLstReceiveListeners = new ArrayList<>();

	/**
	 * Unbounded; filled by queuePackage and drained only by the write thread.
	 */
	private LinkedBlockingQueue<DataPackageImpl> mRequestQueue = new LinkedBlockingQueue<>();

	private List<OnSocketStatusChangedListener> mLstStatusListeners = new ArrayList<>();

	private long mReadTimeout = 5000L;

	private long mWriteTimeout = 5000L;

	private long mConnectTimeout = 5000L;

	private final int MSG_LISTEN_PACKAGE = 0, MSG_QUEUE_PACKAGE = 1, MSG_DECODE_PACKAGE = 2;

	/**
	 * Between decodes the buffer stays in write mode, with position marking the end of buffered
	 * bytes. If unframed data exceeds the capacity, put throws BufferOverflowException, which the
	 * read loop's generic catch reports as 6000.
	 */
	private ByteBuffer mByteBuffer = ByteBuffer.allocate(10240000);

	/**
	 * Every branch checks the map first, so whichever of reply, timeout or closed-connection
	 * failure comes first completes the request, and later ones are ignored.
	 */
	private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_LISTEN_PACKAGE) {
				DataPackageImpl request = (DataPackageImpl) msg.obj;
				if (mMapPkgHandler.containsKey(request)) {
					HttpResponseHandler handler = mMapPkgHandler.remove(request);
					handler.onRequestFailure(9001, "读取数据超时!");
					handler.onRequestFinish();
				}
			} else if (msg.what == MSG_QUEUE_PACKAGE) {
				DataPackageImpl request = (DataPackageImpl) msg.obj;
				if (mMapPkgHandler.containsKey(request)) {
					HttpResponseHandler handler = mMapPkgHandler.get(request);
					handler.onRequestStart();
					// onRequestStart always fires. If the connection is not running at that
					// moment, the request fails at once with 9000, although the package stays in
					// the send queue.
					if (!isRunning()) {
						handler.onRequestFailure(9000, "连接已关闭，请稍后重试!");
						handler.onRequestFinish();
						mMapPkgHandler.remove(request);
					}
				}
			} else if (msg.what == MSG_DECODE_PACKAGE) {
				DataPackageImpl response = (DataPackageImpl) msg.obj;
				if (mMapPkgHandler.containsKey(response)) {
					HttpDataResponseHandler handler = mMapPkgHandler.remove(response);
					handler.onRequestSuccess(response);
					handler.onRequestFinish();
				}
			}
		}
	};

	/**
	 * Reposts itself every heartBeatTime ms on the main looper; cancelHeartBeatTask removes the
	 * pending post.
	 */
	private Runnable mHeartBeatTask = new Runnable() {
		@Override
		public void run() {
			if (mHeartBeatFactory == null) {
				return;
			}

			DataPackageImpl p = mHeartBeatFactory.create();
			if (p != null) {
				queuePackage(p, mHeartBeatFactory.createHeartHandler());
			}

			// The next beat is scheduled even when the factory returns no package.
			mUIHandler.postDelayed(this, mHeartBeatFactory.heartBeatTime());
		}
	};

	private IHeartBeatFactory mHeartBeatFactory = null;

	private int mClientId = 0;

	private boolean mIsDuringConnecting = false;

	private OnSocketStatusChangedListener mSocketStatusChangedListener = null;

	public SocketClient() {

	}

	/**
	 * The read thread skips connect and the socket options for a socket given here and starts
	 * reading at once; create uses this constructor.
	 */
	protected SocketClient(Socket socket) {
		mSocket = socket;
		new SocketReadThread().start();
	}

	private void cancelHeartBeatTask() {
		mUIHandler.removeCallbacks(mHeartBeatTask);
	}

	/**
	 * Nulling mSocket makes a writer bound to the old socket leave its loop, and lets the next
	 * read thread create a fresh socket.
	 */
	private void closeSocket(Socket socket) {
		try {
			if (socket != null) {
				mSocket.close();
				mSocket = null;
			}

			if (mOutputStream != null) {
				mOutputStream.close();
				mOutputStream = null;
			}

			if (mInputStream != null) {
				mInputStream.close();
				mInputStream = null;
			}

		} catch (IOException e) {
			Tracer.printStackTrace(e);
		}
	}

	private void sendPackage(DataPackageImpl request) throws IOException {
		sendData(request.getByteArray());
	}

	private void startHeartBeatTask() {
		if (mHeartBeatFactory == null) {
			return;
		}
		cancelHeartBeatTask();
		// A zero delay sends the first heartbeat as soon as the main looper runs it.
		mUIHandler.postDelayed(mHeartBeatTask, 0L);
	}

	/**
	 * Cuts at most one package from the front of the buffer. Returns true only when bytes remain
	 * after the cut, so the caller knows to try again.
	 */
	private boolean tryDecodeData(ByteBuffer bb) {
		if (mHeartBeatFactory == null) {
			return false;
		}

		DataHeadImpl dh = mHeartBeatFactory.generateDataHead();
		int position = bb.position();
		int limit = bb.limit();
		((Buffer) bb).flip();
		final int tryDataLen = bb.limit();
		final byte[] tryData = new byte[tryDataLen];
		bb.get(tryData, bb.position(), bb.limit());

		// The lengths are summed as long so the total cannot overflow int. A failed head decode
		// gives -1, which keeps the bytes buffered just as a too-long package does. A 12-byte head
		// with a 20-byte body needs 32 bytes, so 30 buffered bytes wait for more.
		final long declaredLen = dh.tryDecode(tryData, 0, tryDataLen)
				? (long) dh.getHeadLength() + (long) dh.getBodyLength() : -1L;
		if (declaredLen > 0L && declaredLen <= tryDataLen) {
			final int packageLen = (int) declaredLen;
			final byte[] packageData = new byte[packageLen];
			System.arraycopy(tryData, 0, packageData, 0, packageLen);

			// With 40 bytes buffered and a 32-byte package, the 8 remaining bytes move to the
			// front of the cleared buffer.
			final int restLen = tryDataLen - packageLen;
			boolean bbAvailable = false;
			if (restLen > 0) {
				//剩余数据还原
				final byte[] restData = new byte[restLen];
				System.arraycopy(tryData, packageLen, restData, 0, restLen);
				((Buffer) bb).clear();
				bb.put(restData);
			} else {
				((Buffer) bb).clear();
				bbAvailable = true;
			}

			// The pending request object decodes its own reply and is posted to the main thread;
			// bytes with no matching serial number go to data listeners raw.
			DataPackageImpl dp = obtainPackage(dh.getSerialNo());
			if (dp != null) {
				dp.decodeData(packageData);

				Message msg = new Message();
				msg.what = MSG_DECODE_PACKAGE;
				msg.obj = dp;
				mUIHandler.sendMessage(msg);
			} else {
				for (OnSocketDataReceivedListener listener : mLstReceiveListeners) {
					listener.onDataReceived(dh, packageData);
				}
			}

			return !bbAvailable;
		} else {
			//还原数据
			((Buffer) bb).position(position);
			((Buffer) bb).limit(limit);
			return false;
		}
	}

	/**
	 * Null and duplicate listeners are ignored, so each listener is called once per event.
	 */
	public void addSocketDataReceivedListener(OnSocketDataReceivedListener listener) {
		if (listener == null) {
			return;
		}

		if (mLstReceiveListeners.contains(listener)) {
			return;
		}

		mLstReceiveListeners.add(listener);
	}

	public void addSocketStatusChangedListener(OnSocketStatusChangedListener listener) {
		if (listener == null) {
			return;
		}

		if (mLstStatusListeners.contains(listener)) {
			return;
		}
		mLstStatusListeners.add(listener);
	}

	public void cancel(Object o) {

	}

	/**
	 * Pending handlers are dropped without being called.
	 */
	public void cancelAll() {
		mMapPkgHandler.clear();
		mRequestQueue.clear();
	}

	/**
	 * If the client is already running at this address, the listener is told true at once and
	 * nothing restarts. Otherwise the new read thread reports the result. ip must be non-null,
	 * because isRunningAt calls equals on it.
	 */
	public void connect(String ip, int port, OnSocketStatusChangedListener listener) {
		if (isRunningAt(ip, port)) {
			if (listener != null) {
				listener.onConnectStatusChanged(this, true);
			}
			return;
		}

		mSocketStatusChangedListener = listener;
		mIsDuringConnecting = true;
		mIp = ip;
		mPort = port;
		closeSocket(mSocket);
		new SocketReadThread().start();
	}

	/**
	 * The flag is cleared first so both thread loops end.
	 */
	public void destory() {
		mRunningFlag = false;
		cancelHeartBeatTask();
		disconnect();
	}

	/**
	 * The connection state is read before closing, so 6000 is reported only when a live connection
	 * was dropped. Each pending handler gets 10000 and a finish call.
	 */
	public void disconnect() {
		boolean doing = isConnecting();

		closeSocket(mSocket);

		for (Map.Entry<DataPackageImpl, HttpDataResponseHandler> e : mMapPkgHandler.entrySet()) {
			e.getValue().onRequestFailure(10000, "连接已断开，请稍后重试!");
			e.getValue().onRequestFinish();
		}

		mMapPkgHandler.clear();

		mRequestQueue.clear();

		if (doing) {
			for (OnSocketDataReceivedListener listener : mLstReceiveListeners) {
				listener.onSocketError(6000, "连接已关闭，请稍后重试!");
			}
		}
	}

	public int getClientId() {
		return mClientId;
	}

	public String getIp() {
		return mIp;
	}

	public int getPort() {
		return mPort;
	}

	public boolean isConnecting() {
		return mSocket != null && mSocket.isConnected() && !mSocket.isClosed();
	}

	public boolean isDuringConnecting() {
		return mIsDuringConnecting;
	}

	public boolean isRunning() {
		return mRunningFlag && isConnecting();
	}

	public boolean isRunningAt(String ip, int port) {
		return ip.equals(mIp) && port == mPort && isRunning();
	}

	/**
	 * Linear scan that returns the first pending package with this serial number.
	 */
	public DataPackageImpl obtainPackage(int serialNo) {
		for (Map.Entry<DataPackageImpl, HttpDataResponseHandler> e : mMapPkgHandler.entrySet()) {
			final DataPackageImpl dp = e.getKey();
			if (dp.getDataHead().getSerialNo() == serialNo) {
				return dp;
			}
		}
		return null;
	}

	/**
	 * With a null handler, the package is sent without timeout or reply routing, and a reply to it
	 * reaches data listeners.
	 */
	public void queuePackage(DataPackageImpl request, HttpDataResponseHandler handler) {
		if (handler != null) {
			mMapPkgHandler.put(request, handler);

			Message msg = new Message();
			msg.what = MSG_QUEUE_PACKAGE;
			msg.obj = request;
			mUIHandler.sendMessage(msg);
		}
		mRequestQueue.add(request);
	}

	/**
	 * Called from the write thread; needs the streams that a successful connect sets.
	 */
	public void sendData(byte[] data) throws IOException {
		mOutputStream.write(data);
		mOutputStream.flush();
	}

	public void setClientId(int clientId) {
		mClientId = clientId;
	}

	public void setConnectTimeout(long timeout) {
		mConnectTimeout = timeout;
	}

	public void setHeartBeatFactory(IHeartBeatFactory factory) {
		mHeartBeatFactory = factory;
	}

	public void setReadTimeout(long timeout) {
		mReadTimeout = timeout;
	}

	public void setWriteTimeout(long timeout) {
		mWriteTimeout = timeout;
	}
}
