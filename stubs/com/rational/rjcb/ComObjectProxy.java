// Stand-in: the automation bridge's proxy for a Windows host object, which cannot run here (see README).
package com.rational.rjcb;

import java.io.IOException;

public class ComObjectProxy {

	/** Lets go of the host object; the stand-in holds no native handle, so there is nothing to free. */
	public void release() throws IOException {
	}
}
