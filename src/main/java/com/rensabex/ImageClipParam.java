/*
 * Holds the inputs for clipping an image against polygons: source size, destination rectangle,
 * per-polygon point counts and an int pixel buffer. The constructor allocates both arrays first,
 * sets m_bAllocMemoOk only after both succeed, and returns early on an exception, leaving the size
 * fields at zero. Points are added one at a time with setPolygonPnt, grouped by polygon index, and
 * read back with getPolygonPnt.
 */
package com.rensabex;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ImageClipParam {

	public boolean m_bAllocMemoOk;
	public int m_PolygonCount;                    // polygon count=========================
	public int[]m_PolyonPointCount;               // point count of each polygon===========
	private Map<Integer,Vector<GePnt2d> > m_mapPolygonPnts;    //key=index,value=vector of point.
	public int m_srctWidth;                       // image width
	public int m_srcHeight;                       // image height
	public GePnt2d m_imageDestPnt;                // dest rect left_top pnt
	public int m_destWidth;                       // dest rect width
	public int m_destHeight;                      // dest rect Height
	public int[]m_imgDrawBufer;                   // image buffer========================
	
	public ImageClipParam(int polyonCount,int srcWidth,int srcHeight,GePnt2d destPnt,int destWidth,int destHeight){
		
		m_bAllocMemoOk = false;
		m_PolyonPointCount = null;
		m_imageDestPnt = new GePnt2d(0,0);
		m_mapPolygonPnts =new HashMap<Integer,Vector<GePnt2d>>();  //polygon-point pair
		
		// One int per source pixel, for example 640 by 480 gives 307200; the product is an int, so
		// dimensions whose product exceeds Integer.MAX_VALUE wrap around.
		int nSize = srcWidth*srcHeight;
		try {
			m_imgDrawBufer = new int[nSize];
		    if(m_imgDrawBufer.length != nSize) {
			   m_bAllocMemoOk = false;
			   m_imgDrawBufer = null;
			  return;
			}
		
		    m_PolyonPointCount = new int[polyonCount];
		    if(m_PolyonPointCount.length != polyonCount) {
			   m_bAllocMemoOk = false;
			   m_imgDrawBufer = null;
			   m_PolyonPointCount = null;
			   return;
			}
		    
		    m_bAllocMemoOk = true;
		   
		}catch(Exception e) {
			m_bAllocMemoOk = false;
			return;
		}
		
		// These fields are set only on the success path, so callers should check m_bAllocMemoOk
		// before relying on them.
		m_PolygonCount = polyonCount;
	    m_srctWidth = srcWidth;
	    m_srcHeight = srcHeight;
	    m_imageDestPnt.set(destPnt);
	    // Dest size is taken from destWidth/destHeight.
	    m_destWidth = destWidth;
	    m_destHeight= destHeight;
	}
	
	/**
	 * Removes only the stored points; the buffers, counts and sizes are kept.
	 */
	public void clear(){
	    m_mapPolygonPnts.clear();
	}
	
	public void setPolygonPnt(int idx,float fx,float fy){
		
	    // The vector for a polygon is created on its first point, so points keep insertion order
	    // and m_PolyonPointCount is not updated here.
	    Vector<GePnt2d> polygonPoints =m_mapPolygonPnts.get(idx);
	    if(null == polygonPoints) {
	         polygonPoints = new Vector<GePnt2d>();	
	    } 
	    
	    polygonPoints.add(new GePnt2d(fx,fy));
        m_mapPolygonPnts.put(idx,polygonPoints);
    }
	
	/**
	 * An index with no points yet gives null and then NullPointerException; an out-of-range pntIdx
	 * makes Vector.get throw ArrayIndexOutOfBoundsException.
	 */
	public GePnt2d getPolygonPnt(int igonIdx,int pntIdx){
	    return m_mapPolygonPnts.get(igonIdx).get(pntIdx);
    }
}
