/*
 * Keeps a DNS failure toggle and a host list, which is persisted as one comma-joined string in the
 * debug preferences.
 */
package com.caldevio.debugTools.preference

/**
 * @ClassName DnsFailSwitch
 * @Description Dns失败开关
 */
object DnsFailSwitch : DebugPreferences<DnsFailSwitch>() {
    var dnsFailSwitch: Boolean by preference(false)
    private var dnsHostList: String by preference("")


    fun getDnsHostListStr(): String {
        return dnsHostList

    }

    fun getDnsHostList_2(): MutableList<String> {
        val hosts = mutableListOf<String>()
        // Empty pieces are dropped, so "" gives an empty list and "a,,b" gives [a, b].
        dnsHostList.split(",").forEach {
            if (it.isNotEmpty()) {
                hosts.add(it)

            }
        }
        return hosts
    }

    fun setDnsHostList(hosts: MutableSet<String>) {
        dnsHostList = hosts.joinToString(",")
    }
}
