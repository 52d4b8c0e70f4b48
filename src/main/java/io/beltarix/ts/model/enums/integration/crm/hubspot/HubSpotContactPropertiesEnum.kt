/*
 * Lists the HubSpot contact properties, and gives each one a data type, a display label and a form
 * field type. The constant name is the property key. The two type strings are separate values and
 * do not always match (one property has a date type but a text field), so each constant has to
 * state both.
 */
package io.beltarix.ts.model.enums.integration.crm.hubspot

/**
 * All three fields are var, and an enum constant is a single shared instance, so reassigning a
 * field changes it for every user in the JVM.
 */
enum class HubSpotContactPropertiesEnum(
        var type: String,
        var label: String,
        var fieldType: String
) {

    /**
     * Number properties, such as this one and weight, height and transactionamount, pair "number"
     * with a "number" field.
     */
    systemid("number", "System Id", "number"),
    email("string", "Email", "text"),
    firstname("string", "First Name", "text"),
    lastname("string", "Last Name", "text"),
    nickname("string", "Nick Name", "text"),
    dateofbirth("date", "Date of Birth", "date"),
    gender("string", "Gender", "text"),
    martialstatus("string", "Marital Status", "text"),
    jobstatus("string", "Job Status", "text"),
    jobtitle("string", "Job Title", "text"),
    /**
     * Properties of type "enumeration" use a "select" field, so their allowed options have to
     * exist as choices on the HubSpot side.
     */
    hs_language("enumeration", "Preferred language", "select"),
    company("string", "Company Name", "text"),
    /**
     * The referral, TV, radio and print sources are enumerations, but the internet query below is
     * free text.
     */
    hearaboutus_referral("enumeration", "Hear about us - Referral", "select"),
    hearaboutus_tv("enumeration", "Hear about us - TV", "select"),
    hearaboutus_radio("enumeration", "Hear about us - Radio", "select"),
    hearaboutus_print("enumeration", "Hear about us - Print", "select"),
    hearaboutus_internet_query("string", "Hear about us - Internet Query", "text"),
    mobilephonenumber("string", "mobile phone number", "text"),
    address("string", "Street Address", "text"),
    city("string", "City", "text"),
    state("string", "State/Region", "text"),
    zip("string", "Postal Code", "text"),
    phone("string", "Phone Number", "text"),
    fax("string", "Fax Number", "text"),
    licensenumber("string", "Driver License Number", "text"),
    licensetype("string", "Driver License Type", "text"),
    license_expiredate("date", "Driver License Expiry", "date"),
    eyecolor("string", "Eye Color", "text"),
    weight("number", "Weight", "number"),
    height("number", "Height", "number"),
    spouse("string", "Spouse", "text"),
    paymentlocation("string", "Payment Location", "text"),
    transactiondate("date", "Transaction Date", "date"),
    transactionamount("number", "Transaction Amount", "number"),
    tags("string", "Contact Tags", "text"),
    ABS_qualified("string", "ABS qualified", "text"),
    /**
     * The type is "datetime" while the field is "text". The type and field strings are set per
     * entry, not derived from each other.
     */
    ABS_qualification_date("datetime", "ABS Qualification Date", "text"),
    businessunit("string", "Business Unit Name", "text"),
    eventdate("date", "Event Date", "text"),
    event("enumeration", "Trade Show", "select"),
    health_insurance_provider("enumeration", "Health Insurance Provider", "select"),
    /**
     * From here to the end, every entry is a "bool" rendered as a "booleancheckbox", and its label
     * is the full statement the contact agrees to.
     */
    diagnosed_cancer_5years("bool", "I Haven't been diagnosed with cancer in the past 5 years", "booleancheckbox"),
    attend_60minutes_personal_consultation("bool", "I Understand I will attend 60 minutes personal consultation reviewing family medical history and health concerns", "booleancheckbox"),
    married_or_have_significant_other("bool", "If married or have a significant other, both partners must come togather", "booleancheckbox"),
    advanced_body_scan("bool", "I understand that Advanced Body Scan may contact me with exclusive preventive health offers", "booleancheckbox"),
    advanced_body_scan_not_share_personal_information("bool", "I understand that Advanced Body Scan will not sell/share my personal information", "booleancheckbox"),
    agree_accept_personal_information("bool", "I agree to accept personal notifications", "booleancheckbox"),
    agree_full_terms_condition_service("bool", "I agree to the full terms and conditions of the service", "booleancheckbox")
}
