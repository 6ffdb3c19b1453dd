/*
 * Orders File objects by last-modified time, so a sort puts the oldest file first.
 */
package app.image;

import java.io.File;
import java.util.Comparator;

/**
 * 按照修改时间排序
 *
 * 
 */

final class FileAgeComparator implements Comparator
{
	final ImageFileUtil cache;
	
	FileAgeComparator(ImageFileUtil imagefileutil)
	{
		super();
		cache = imagefileutil;
	}

	@Override
	public final int compare(Object obj, Object obj1)
	{
		File file = (File)obj;
		File file1 = (File)obj1;
		// A newer first file returns 1, equal times return 0, and an older first file returns -1.
		if(file.lastModified() > file1.lastModified())
			return 1;
		return file.lastModified() != file1.lastModified() ? -1 : 0;
	}
}
