/*
 * Subclasses FileProvider with no changes, giving the app its own provider class.
 */
package com.by.dlddzgame.huawei;

import android.support.v4.content.FileProvider;

public class GameFileProvider extends FileProvider {

}
