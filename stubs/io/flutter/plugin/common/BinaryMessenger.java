// Stand-in for the Flutter embedding (io.flutter), served only by Flutter's own host:
// the message link to the Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
