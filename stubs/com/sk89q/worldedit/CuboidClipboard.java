// WorldEdit stand-in: a schematic holds the sizes, then the blocks.
package com.sk89q.worldedit;

import java.io.*;

import com.sk89q.worldedit.data.DataException;

public class CuboidClipboard {
	
	private int[] size;
	
	public CuboidClipboard(int... size){
		this.size = size;
	}
	
	public int getWidth(){
		return size[0];
	}
	
	public int getHeight(){
		return size[1];
	}
	
	public int getLength(){
		return size[2];
	}
	
	/**
	 * Writes raw shorts and zero bytes, not WorldEdit's NBT schematic.
	 */
	public void saveSchematic(File file) throws IOException, DataException{
		try(DataOutputStream out = new DataOutputStream(new FileOutputStream(file))){
			for(int length : size)
				out.writeShort(length);
			out.write(new byte[size[0] * size[1] * size[2]]);
		}
	}
}
