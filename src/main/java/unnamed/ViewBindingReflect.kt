/*
 * Reflection helpers that find the public bind(View), inflate(LayoutInflater) and
 * inflate(LayoutInflater, ViewGroup) methods; getMethod throws NoSuchMethodException when one is
 * absent.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.reflect.Method

fun <T> Class<T>.bindMethod() = getMethod("bind", View::class.java)

fun <T> Class<T>.inflateMethod() = getMethod("inflate", LayoutInflater::class.java)

fun <T> Class<T>.inflateMethodWithViewGroup(): Method =
    getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
