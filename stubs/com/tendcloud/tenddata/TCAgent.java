// Stand-in for the TalkingData analytics agent: records nothing.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static void init(Context context) {
    }
}
