package com.player;

/**
 * JNI wrapper for the SoundTouch native sound processing library
 */
public final class SoundTouch {
	static {
		// Loaded when the class is first used; a missing library fails with UnsatisfiedLinkError
		// before any instance exists.
		System.loadLibrary("soundtouch");
	}
	
	// Native interface function declarations:

	/**
	 * Constructor - Initialize new instance of SoundTouch processing object.
	 * (Native or C++ side.)
	 */
	private static final native long newInstance();
	

	/**
	 * Destroys a SoundTouch processing object. (Native or C++ side.)
	 * 
	 * @param handle Instance ID
	 */
	private final native void deleteInstance(long handle);
	

	/**
	 * Get SoundTouch library version string
	 * 
	 */	
	public final static native String getVersionString();	
	
	
	/**
	 * Get SoundTouch library error string
	 * 
	 */	
	public final static native String getErrorString();	


	/**
	 * Sets new tempo control value. (Native or C++ side.)
	 * 
	 * @param handle Instance ID
	 * @param newTempo New tempo value
	 */
	private final native void setTempo(long handle, float newTempo);


	/**
	 * Sets new pitch control value. (Native or C++ side.)
	 *
	 * @param handle Instance ID
	 * @param newPitch New pitch level
	 */
	private final native void setPitch(long handle, float newPitch);


	/**
	 * Sets pitch change in octaves compared to the original pitch.
	 * (Native or C++ side.)
	 * 
	 * @param handle Instance ID
	 * @param newPitch New pitch value
	 */
	private final native void setPitchOctaves(long handle, float newPitch);	
	

	/**
	 * Sets pitch change in semi-tones compared to the original pitch.
	 * (Native or C++ side.)
	 * 
	 * @param handle Instance ID
	 * @param newPitch New pitch value
	 */
	private final native void setPitchSemiTones(long handle, float newPitch);	
	

	/**
	 * Sets new speed value. (Native or C++ side.)
	 * 
	 * @param handle Instance ID
	 * @param newSpeed New speed value
	 */
	private final native void setSpeed(long handle, float newSpeed);

	
	/**
	 * Sets the number of channels.
	 * (Native or C++ side.)
	 * 
	 * @param handle Instance ID
	 * @param numChannels number of channels
	 */
	private final native void setChannels(long handle, int numChannels);


	/**
	 * Sets sample rate.
	 * (Native or C++ side.)
	 * 
	 * @param handle Instance ID
	 * @param srate Sample rate.
	 */
	private final native void setSampleRate(long handle, int srate);


	/**
	 * Adds 'numSamples' pcs of samples from the 'samples' buffer into
	 * the input of the object. (Native or C++ side.) 
	 *
	 * @param handle Instance ID
	 * @param samples Sample buffer.
	 * @param numSamples Number of samples in 'samples'.
	 */
	private final native void putSamples(long handle, 
			 							 byte[] samples, 
			 							 int numSamples
	                                    );

	
	/**
	 * Receives up to 'maxSamples' pcs of processed sound into the 'samples'
	 * buffer. (Native or C++ side.)
	 * 
	 * @param handle Instance ID
	 * @param samples Sample buffer.
	 * @param maxSamples How many samples to receive at max.
	 * @return Result of the native call.
	 */
	private final native int receiveSamples(long handle, 
											byte[] samples, 
											int maxSamples
									       );
	

	/**
	 * Processes given filename with SoundTouch algorithms and saves to another
	 * file. (Native or C++ side.)
	 * 
	 * @param handle Instance ID
	 * @param infilename Input file name
	 * @param outfilename Output file name
	 * @return Result of the native call.
	 */	
	private final native int processFile
	(
		long    handle,
		String  infilename,
		String  outfilename
	);	
	

	// ====================================================================

	long handle;
	
	
	/**
	 * Constructor - initialize new instance of SoundTouch processing object.
	 * (Java / wrapper side.)
	 */
	public SoundTouch() {
		// Each wrapper owns one native object, identified by this handle and passed to every
		// native call.
		handle = newInstance();
	}
	
	
	/**
	 * Destroys the SoundTouch object. 
	 * (Call when done with the instance.) (Java / wrapper side.)
	 */
	public final void close() {
		// Call at most once, and do not use the instance afterwards: every method, including a
		// second close, keeps passing the zeroed handle to native code.
		deleteInstance(handle);
		// Zeroed so the released native object is not reached again through a stale handle.
		handle = 0;
	}

    
	/**
	 * Sets new tempo control value. (Java / wrapper side.)
	 * 
	 * @param newTempo New tempo value
	 */	
    public final void setTempo(float newTempo) {
    	setTempo(handle, newTempo);
    }


	/**
	 * Sets new pitch control value. (Java / wrapper side.)
	 *
	 * @param newPitch New pitch level
	 */
    public final void setPitch(float newPitch) {
    	setPitch(handle, newPitch);
    }
    

	/**
	 * Sets pitch change in octaves compared to the original pitch.
	 * (Java / wrapper side.)
	 * 
	 * @param newPitch New pitch value
	 */
    public final void setPitchOctaves(float newPitch) {
    	setPitchOctaves(handle, newPitch);
    }
    

	/**
	 * Sets pitch change in semi-tones compared to the original pitch.
	 * (Java / wrapper side.)
	 * 
	 * @param newPitch New pitch value
	 */
    public final void setPitchSemiTones(float newPitch) {
    	setPitchSemiTones(handle, newPitch);
    }
    
    /**
     * Sets new speed value. (Java / wrapper side.)
     */
    public final void setSpeed(float newSpeed) {
    	setSpeed(handle, newSpeed);
    }
    
    
	/**
	 * Sets the number of channels.
	 * (Java / wrapper side.)
	 * 
	 * @param numChannels number of channels
	 */    
    public final void setChannels(int numChannels) {
    	setChannels(handle, numChannels);
    }
    
	/**
	 * Sets sample rate.
	 * (Java / wrapper side.)
	 * 
	 * @param srate Sample rate.
	 */
    public final void setSampleRate(int srate) {
    	setSampleRate(handle, srate);
    }
    
	/**
	 * Adds 'numSamples' pcs of samples from the 'samples' buffer into
	 * the input of the object. (Java / wrapper side.) 
	 *
	 * @param samples Sample buffer.
	 * @param numSamples Number of samples in 'samples'.
	 */
    public final void putSamples(byte[] samples, int numSamples) {
    	// Set channels and sample rate before feeding samples; numSamples counts samples, not
    	// array bytes.
    	putSamples(handle, samples, numSamples);
    }
    

	/**
	 * Receives up to 'maxSamples' pcs of processed sound into the 'samples'
	 * buffer. (Java / wrapper side.)
	 *
	 * @param samples Sample buffer.
	 * @param maxSamples How many samples to receive at max.
	 * @return Result of the native call.
	 */    
    public final int receiveSamples(byte[] samples, int maxSamples) {
    	// maxSamples counts samples, not bytes, so the buffer must have room for that many.
    	return receiveSamples(handle, samples, maxSamples);
    }


	/**
	 * Processes given filename with SoundTouch algorithms and saves to another
	 * file. (Java / wrapper side.)
	 * 
	 * @param infilename Input file name
	 * @param outfilename Output file name
	 * @return Result of the native call.
	 */	
    public final int processFile(String  infilename, String  outfilename) {
    	// Uses this instance's handle, so call it only before close.
    	return processFile(handle, infilename, outfilename);
    }
};
