// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), which no registry serves:
// the web view side of a Sonic session (the app's own client extends it).
package com.tencent.sonic.sdk;

public abstract class SonicSessionClient {
}
