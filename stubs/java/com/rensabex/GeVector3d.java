// Stand-in for the CAD SDK's 3D vector: public x, y, z.
package com.rensabex;

public class GeVector3d {
    public float x, y, z;

    public GeVector3d(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(GeVector3d v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }
}
