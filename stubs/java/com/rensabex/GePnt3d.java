// Stand-in for the CAD SDK's 3D point: public x, y, z.
package com.rensabex;

public class GePnt3d {
    public float x, y, z;

    public GePnt3d(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(GePnt3d p) {
        x = p.x;
        y = p.y;
        z = p.z;
    }
}
