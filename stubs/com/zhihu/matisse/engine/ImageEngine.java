// Stand-in for Matisse (com.zhihu.matisse): the thumbnail loader of Matisse's own grid, which the system picker replaces.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
