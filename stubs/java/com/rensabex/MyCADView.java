// Stand-in for the CAD SDK's drawing view (part of the CAD engine, which is not rebuilt): a plain View
// that keeps the flags the viewer sets on it.
package com.rensabex;

import android.content.Context;
import android.view.View;

public class MyCADView extends View {
    public boolean bFullScreen = false;
    public boolean use3dView = false;
    private boolean downPoint;
    private boolean singleMove;

    public MyCADView(Context context) {
        super(context);
    }

    public void setDowmPoint(boolean downPoint) {
        this.downPoint = downPoint;
    }

    public void setSingleMove(boolean singleMove) {
        this.singleMove = singleMove;
    }

    public void releaseAll() {
        downPoint = false;
    }
}
