package network;

import app.network.RxHttp;

/**
 * The app's HTTP requests under the name the video list uses; they live in RxHttp.
 */
public class NetworkManager extends RxHttp {
}
