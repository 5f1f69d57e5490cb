/*
 * Prints each array value already seen earlier, because set.add returns false on a repeat; for
 * 2,4,5,2,1,8,3 it prints 2 once.
 */
package com.dalveren.custom

import java.util.LinkedHashSet

fun main() {
    val list = IntArray(7)
    list[0] = 2
    list[1] = 4
    list[2] = 5
    list[3] = 2
    list[4] = 1
    list[5] = 8
    list[6] = 3

    val hash: MutableSet<Int> = LinkedHashSet()


    for(i in 0 until  list.size){

        if (!hash.add(list[i])) {

            println(list[i].toString())
        }
    }


}
