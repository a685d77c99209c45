/*
 * Serializable bean for one layer: a name, open, locked and frozen flags, and a color value, all
 * read and written through plain getters and setters with no validation.
 */
package com.rensabex;

import java.io.Serializable;

public class LayerModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized layers readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String sName;
    private boolean bOpen;
    private boolean bLock;
    private boolean bFrozen;
    private int color;
    

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public boolean isbOpen() {
        return bOpen;
    }

    public void setbOpen(boolean bOpen) {
        this.bOpen = bOpen;
    }

    public boolean isbLock() {
        return bLock;
    }

    public void setbLock(boolean bLock) {
        this.bLock = bLock;
    }

    public boolean isbFrozen() {
        return bFrozen;
    }

    public void setbFrozen(boolean bFrozen) {
        this.bFrozen = bFrozen;
    }

    public int getColor() {
        return color;
    }
    
    public void setColor(int nColorIndex){
        color = nColorIndex;
    }

}
