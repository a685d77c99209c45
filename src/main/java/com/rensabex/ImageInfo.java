package com.rensabex;

public class ImageInfo {
	public int m_imageFormat;
	public int m_dataSize;
	public int m_imageWidth;
	public int m_imageHeight;
	public GePnt3d m_imageOrig;// the image pnt of left bottom
	public GeVector3d m_imageU;// the vector of raw index direction,length is pixel x size
	public GeVector3d m_imageV;// the vector of column index direction,length is pixel y size
    public byte[] imgDrawBufer;
    public boolean bAllocMemoOk;
    
    /**
     * Every field starts zeroed so that a failed allocation leaves a consistent empty object;
     * callers check bAllocMemoOk.
     */
    public ImageInfo(int format,int imgDataSize,int width,int height,GePnt3d orig,GeVector3d u,GeVector3d v){
    	m_imageFormat = 0;
    	m_dataSize = 0;
    	m_imageWidth = 0;
    	m_imageHeight = 0;
    	m_imageOrig = new GePnt3d(0,0,0);
    	m_imageU = new GeVector3d(0,0,0);
    	m_imageV = new GeVector3d(0,0,0);
    	bAllocMemoOk = false;
    	
    	try {
    	   // A negative imgDataSize throws NegativeArraySizeException, which is caught and leaves
    	   // the object empty.
    	   imgDrawBufer = new byte[imgDataSize];
           if(imgDrawBufer.length != imgDataSize) {
        	  bAllocMemoOk = false;
    	     return ;
    	   }else {
    		   bAllocMemoOk = true;
    	   }
    	} catch(Exception e) {
    	   bAllocMemoOk = false;
  	     return ;
    	}
    	
    	// Reached only when the buffer was allocated.
    	m_imageFormat = format;
    	m_dataSize = imgDataSize;
    	m_imageWidth = width;
    	m_imageHeight = height;
    	
    	m_imageOrig.set(orig);
    	m_imageU.set(u);
    	m_imageV.set(v);
    }
}
