// Stand-in for the Umeng update SDK's update response (obfuscated name com.umeng.update.o; in the
// SDK it is UpdateResponse). The app only passes it back to c.a(Context, o); the stand-in never
// finds an update, so it carries no data.
package com.umeng.update;

public class o {
}
