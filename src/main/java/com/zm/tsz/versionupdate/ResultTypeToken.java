/*
 * Gives Gson the generic type ResultData of VersionData when parsing responses.
 */
package com.zm.tsz.versionupdate;

import com.google.gson.reflect.TypeToken;
import com.zm.tsz.entry.ResultData;
import com.zm.tsz.entry.VersionData;

class ResultTypeToken extends TypeToken<ResultData<VersionData>> {
}
