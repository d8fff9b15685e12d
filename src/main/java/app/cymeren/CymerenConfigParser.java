/*
 * Reads a whisperplay XML resource for one package and turns each service element into a
 * ServiceDescription appended to services. Parsing walks pull events: the root must be a
 * whisperplay start tag, and a services element is read service by service and child by child into
 * a fresh ServiceConfig. Any other top-level element is skipped whole. A service without a sid is
 * logged and leaves a null entry. Accepted sids are gathered in serviceIds for one log line, which
 * is left out when the package name matches knownAppNames.
 */
package app.cymeren;

import android.content.Context;
import android.content.res.XmlResourceParser;

import c1.NetworkUtils;

import d6.Log2;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import k5.ServiceConfig;
import k5.ServiceConfigListener;

import org.xmlpull.v1.XmlPullParserException;

import app.device.AccessLevel;
import app.device.SecurityLevel;
import app.device.ServiceFlags;

public final class CymerenConfigParser {
    public String packageName;
    /**
     * Sids of the services accepted in the current parse; reset to the empty string at the start
     * of every parseConfig call.
     */
    public String serviceIds;
    /**
     * Receives one entry per service element across every parseConfig call on this instance, since
     * it is never cleared; the entry is null when the service has no sid.
     */
    public LinkedList services = new LinkedList();
    public LinkedList ignoredServices = new LinkedList();
    /**
     * Matched case-insensitively as substrings of the package name, only to decide whether the
     * found-services log line is written.
     */
    public final List<String> knownAppNames = Arrays.asList("netflix", "hulu", "youtube", "facebook");
    public final Context context;
    public final ServiceConfigListener listener;

    public CymerenConfigParser(Context context, ServiceConfigListener serviceConfigListener) {
        this.context = context;
        this.listener = serviceConfigListener;
    }

    /**
     * Expects the parser at the start of the document, and I/O and XML errors from the parser
     * propagate to the caller. The event codes compared below are the XmlPullParser constants 2
     * START_TAG and 3 END_TAG.
     */
    public final void parseConfig(XmlResourceParser xmlResourceParser, String packageName) throws IOException, XmlPullParserException {
        this.packageName = packageName;
        // One event is read and dropped before the root element is checked.
        xmlResourceParser.next();
        this.serviceIds = "";
        // A root that is not a whisperplay start tag ends the parse before anything is added.
        if (xmlResourceParser.next() != 2 || !xmlResourceParser.getName().equals("whisperplay")) {
            Log2.error("CymerenConfig", "Invalid Whisperplay XML, aborting", null);
            return;
        }
        while (true) {
            // Each pass reads the next top-level event. Anything other than a start tag means the
            // root's children are done and ends the parse.
            int event = xmlResourceParser.next();
            boolean knownApp = false;
            if (event != 2) {
                List<String> appNames = this.knownAppNames;
                String pkg = this.packageName;
                // Example: package com.netflix.mediaclient contains netflix, so knownApp becomes
                // true and the log below is skipped.
                Iterator<String> iterator = appNames.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    } else if (pkg.toLowerCase().contains(iterator.next().toLowerCase())) {
                        knownApp = true;
                        break;
                    }
                }
                if (!knownApp) {
                    Log2.info("CymerenConfig", android.support.v4.media.c_2.c("Found services: ").append(this.serviceIds)
                            .append(" for package: ").append(this.packageName).toString(), null);
                }
                // The closing event must be the whisperplay end tag. If it is not, an error is
                // logged, but services already collected are kept and the parser is still closed.
                if (xmlResourceParser.getEventType() != 3 || !xmlResourceParser.getName().equals("whisperplay")) {
                    Log2.error("CymerenConfig", "Invalid Whisperplay XML, aborting", null);
                }
                xmlResourceParser.close();
                return;
            } else if (xmlResourceParser.getName().equals("services")) {
                // Loops over consecutive service start tags and stops at the first other event,
                // normally the services end tag. nextText leaves the parser on the child's end
                // tag, so each next() in the inner loops lands on the following sibling or on the
                // parent's end tag.
                while (xmlResourceParser.next() == 2 && xmlResourceParser.getName().equals("service")) {
                    LinkedList serviceList = this.services;
                    ServiceConfig serviceConfig = new ServiceConfig();
                    serviceConfig.context = this.context;
                    serviceConfig.packageName = this.packageName;
                    // Reads one child element per pass until the service's end tag; a repeated
                    // single-valued child such as sid overwrites the earlier value.
                    while (xmlResourceParser.next() == 2) {
                        String name = xmlResourceParser.getName();
                        if (name.equals("sid")) {
                            serviceConfig.serviceId = xmlResourceParser.nextText();
                        } else if (name.equals("accessLevel")) {
                            // An unrecognised level is logged and dropped, and the service is
                            // still built without it.
                            AccessLevel accessLevel = AccessLevel.parse(xmlResourceParser.nextText());
                            if (accessLevel != null) {
                                serviceConfig.accessLevels.add(accessLevel);
                            } else {
                                Log2.error("CymerenConfig", "Invalid Whisperplay XML, Access Level Not Parsed", null);
                            }
                        } else if (name.equals("accessLevels")) {
                            // Each child element's text is parsed as an access level whatever that
                            // child is named, until the accessLevels end tag.
                            while (xmlResourceParser.next() == 2) {
                                AccessLevel accessLevel = AccessLevel.parse(xmlResourceParser.nextText());
                                if (accessLevel != null) {
                                    serviceConfig.accessLevels.add(accessLevel);
                                } else {
                                    Log2.error("CymerenConfig", "Invalid Whisperplay XML, Access Level Not Parsed", null);
                                }
                            }
                        } else if (name.equals("security")) {
                            SecurityLevel securityLevel = SecurityLevel.parse(xmlResourceParser.nextText());
                            if (securityLevel != null) {
                                serviceConfig.securities.add(securityLevel);
                            } else {
                                Log2.error("CymerenConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                            }
                        } else if (name.equals("securities")) {
                            // As with accessLevels, every child's text is parsed as a security
                            // level until the securities end tag.
                            while (xmlResourceParser.next() == 2) {
                                SecurityLevel securityLevel = SecurityLevel.parse(xmlResourceParser.nextText());
                                if (securityLevel != null) {
                                    serviceConfig.securities.add(securityLevel);
                                } else {
                                    Log2.error("CymerenConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                }
                            }
                        } else if (name.equals("startAction")) {
                            serviceConfig.startAction = xmlResourceParser.nextText();
                        } else if (name.equals("startService")) {
                            serviceConfig.startService = xmlResourceParser.nextText();
                        } else if (name.equals("flags")) {
                            // Maps the six recognised flag names to ServiceFlags constants, for
                            // example HIGH_BANDWIDTH to FLAG_16; any other name is logged and
                            // dropped.
                            while (xmlResourceParser.next() == 2) {
                                ServiceFlags serviceFlags = null;
                                String flagName = xmlResourceParser.nextText();
                                if ("EMPTY_FLAGS".equals(flagName)) {
                                    serviceFlags = ServiceFlags.FLAG_NONE;
                                } else if ("REQUIRE_DEVICE_CONN_INFO".equals(flagName)) {
                                    serviceFlags = ServiceFlags.FLAG_1;
                                } else if ("REQUIRE_DEVICE".equals(flagName)) {
                                    serviceFlags = ServiceFlags.FLAG_2;
                                } else if ("CONNECTABLE_WHILE_SLEEPING".equals(flagName)) {
                                    serviceFlags = ServiceFlags.FLAG_4;
                                } else if ("REQUIRE_SYMMETRIC_DISCOVERY".equals(flagName)) {
                                    serviceFlags = ServiceFlags.FLAG_8;
                                } else if ("HIGH_BANDWIDTH".equals(flagName)) {
                                    serviceFlags = ServiceFlags.FLAG_16;
                                }
                                if (serviceFlags != null) {
                                    serviceConfig.flags.add(serviceFlags);
                                } else {
                                    Log2.error("CymerenConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                }
                            }
                        } else if (name.equals("version")) {
                            String versionText = xmlResourceParser.nextText();
                            try {
                                // Parses a signed 16-bit value: "3" gives 3, while "40000" or "v2"
                                // throws NumberFormatException, which is logged and leaves version
                                // unchanged.
                                serviceConfig.version = Short.valueOf(versionText);
                            } catch (NumberFormatException e) {
                                Log2.error("CymerenConfig", "Invalid Whisperplay XML, Version Level Not Parsed:".concat(versionText), null);
                            }
                        } else if (name.equals("appData")) {
                            serviceConfig.appData = xmlResourceParser.nextText();
                        } else {
                            Log2.error("CymerenConfig", "Imparseable Tag ".concat(name), null);
                        }
                    }
                    ServiceDescription serviceDescription = null;
                    // Without a sid no description is built, yet the null is still appended below,
                    // so services keeps one slot per service element.
                    if (NetworkUtils.isNullOrEmpty(serviceConfig.serviceId)) {
                        Log2.error("CymerenConfig", "Invalid Whisperplay XML, Service ID must be specified", null);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(this.serviceIds);
                        this.serviceIds = androidx.activity.e_2.a(sb, serviceConfig.serviceId, ", ");
                        // Throws NullPointerException when the parser was built with a null
                        // listener, before the description is created.
                        Objects.requireNonNull(this.listener);
                        serviceDescription = new ServiceDescription(serviceConfig);
                    }
                    serviceList.add(serviceDescription);
                }
            } else if (xmlResourceParser.getEventType() == 2) {
                // Skip the unknown element together with all of its children
                int depth = 1;
                // depth starts at 1 for the element already opened. For <a><b/></a> it goes to 2
                // at b's start, 1 at b's end and 0 at a's end, which leaves the parser on a's end
                // tag.
                while (depth != 0) {
                    int skipEvent = xmlResourceParser.next();
                    if (skipEvent != 2) {
                        if (skipEvent == 3) {
                            depth--;
                        }
                    } else {
                        depth++;
                    }
                }
            } else {
                throw new IllegalStateException();
            }
        }
    }
}
