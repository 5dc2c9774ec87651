/*
 * Inherits all FileProvider behaviour unchanged; it adds and overrides nothing.
 */
package com.mivora.apps.englishnews_livetv.comman;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
