// WorldEdit stand-in.
package com.sk89q.worldedit.data;

public class DataException extends Exception {
}
