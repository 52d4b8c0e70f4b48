/*
 * Process-wide singleton that reads the app config once, when instance is created, and hands out
 * the CRM service. Every value of the configured property, including a missing one, yields the
 * HubSpot singleton.
 */
package io.beltarix.ts.integration.services

import io.beltarix.ts.integration.services.crm.HubSpotService
import io.beltarix.ts.integration.services.crm.ICRMService
import io.beltarix.ts.utils.EnvironmentUtils
import java.util.Properties

class ServiceManager private constructor() {

    private val environment: Properties? = EnvironmentUtils.getAppConfig()
    private val CRM_SERVICE = "io.t4h.ts.crm.service"

    val CRMService: ICRMService
        get() {
            // A missing property leaves crmService null; Kotlin's nullable equals then returns
            // false, so the else branch is taken.
            val crmService = environment!!.getProperty(CRM_SERVICE)
            // HubSpot is the only CRM implementation, so it is also the fallback
            if (crmService.equals("hubspot")) {
                return HubSpotService.instance
            } else {
                return HubSpotService.instance
            }

        }

    companion object {

        val instance = ServiceManager()
    }

}
