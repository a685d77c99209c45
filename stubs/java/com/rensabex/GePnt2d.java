// Stand-in for the CAD SDK's 2D point (GstarCAD-MC style geometry): public x, y.
package com.rensabex;

public class GePnt2d {
    public float x, y;

    public GePnt2d(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(GePnt2d p) {
        x = p.x;
        y = p.y;
    }
}
