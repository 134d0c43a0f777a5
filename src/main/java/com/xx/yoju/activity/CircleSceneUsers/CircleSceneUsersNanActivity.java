/*
 * Shows scene users filtered by sexType 1, with type left at -1, in each page request sent by
 * CircleSceneUsersActivity.
 */
package com.xx.yoju.activity.CircleSceneUsers;

import android.os.Bundle;

public class CircleSceneUsersNanActivity extends CircleSceneUsersActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setSexType() {
        return 1;
    }

    @Override
    protected int setType() {
        return -1;
    }
}
