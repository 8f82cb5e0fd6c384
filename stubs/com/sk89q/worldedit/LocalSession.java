// WorldEdit stand-in.
package com.sk89q.worldedit;

public class LocalSession {
	
	private CuboidClipboard clipboard;
	
	public CuboidClipboard getClipboard() throws EmptyClipboardException{
		if(clipboard == null)
			throw new EmptyClipboardException();
		return clipboard;
	}
	
	public void setClipboard(CuboidClipboard clipboard){
		this.clipboard = clipboard;
	}
}
