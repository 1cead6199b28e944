// Stand-in for the requirements tool's automation entry point: the Windows host cannot run here,
// so projects are plain-text files read and written by _Project (see README).
package com.rational.reqpro.rpx;

import com.rational.rjcb.ComObjectProxy;

import java.io.File;
import java.io.IOException;

public class Application extends ComObjectProxy {

	public Application() throws IOException {
	}

	/** Opens the project file at path. Any user name and password are accepted. */
	public _Project OpenProject(String path, int mode, String user, String password, int options, int flags)
			throws IOException {
		return new _Project(new File(path));
	}
}
