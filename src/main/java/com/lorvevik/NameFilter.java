/*
 * Decides by name which files in dataDir the Engines dialog lists.
 */
package com.lorvevik;

interface NameFilter {

    boolean accepts(String name);
}
