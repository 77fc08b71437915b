/*
 * Gson type token giving Integer element type to deserialized notification ID lists.
 */
package com.almerix.lender.module.services;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NotificationIdListType extends TypeToken<ArrayList<Integer>> {
}
