/*
 * Routes each incoming request message, a named method call, to the device service handler held in
 * target, and writes a reply that carries the same sequence id. The same class also acts as a
 * general callback object: each of its interface methods casts target to the type it needs, so an
 * instance works only for the methods that fit the object it was built with. dispatch reads the
 * message header itself, decodes that method's arguments, calls the handler and writes the reply;
 * process delegates to it. The integer tag, fixed at construction, picks the branch taken in
 * accept and onSuccess.
 */
package app.device;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Base64;
import android.util.JsonWriter;

import app.core.AppHolder;
import app.core.MessageLogger;
import app.core2.ClientCallback;
import app.core2.Config;
import app.core2.ConfigBuilder;
import app.core2.ConfigProvider;
import app.core2.DataWrapper;
import app.core2.Defaults;
import app.core2.DigestUtils;
import app.core2.EmptyHolder;
import app.core2.ErrorCallback;
import app.core2.JsonCallback;
import app.core2.JsonSerializable;
import app.core2.ObjectHolder;
import app.core2.PairHolder;
import app.core2.PropertiesCallback;
import app.core2.ProviderFactory;
import app.core2.ProviderLookup;
import app.core2.ProviderUtils;
import app.core2.RequestHolder;
import app.core2.ResponseEnvelope;
import app.core2.ResponseHandler;
import app.core2.ResponseItem;
import app.core2.ResultCallback;
import app.core2.ResultTransformer;
import app.core2.SettingsSpec;
import app.core2.StringSink;
import app.core2.TaskRunner2;
import app.core2.ValueConsumer;
import app.core2.ValueHandler;
import app.core2.ValueWriter;

import app.media.MediaTrack;
import app.util.ResultHolder;

import appcontext.ContextModule;
import appcontext.ContextWrapper;
import app.castmedia.MediaTrackReader;
import futures.FutureAdapter;
import inject.ContextProvider;
import items.ItemHolder;
import items.ItemReceiver;
import listeners.SuccessListener;
import support.ErrorUtils;
import support.Log;
import tasks.TaskFailureListener;
import tasks.TaskSuccessListener;
import wire.ProtocolUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import javax.crypto.NoSuchPaddingException;

import rpc.MethodHandler;
import rpc.ServiceException;
import rpc.TransportException;
import protocol.FieldHeader;
import protocol.ListHeader;
import protocol.MessageHeader;
import protocol.ProtocolException;

/**
 * The class implements many single-method interfaces, so one instance can be handed out as any of
 * these callbacks. Which of them can actually be used depends on the runtime type of target and,
 * for accept and onSuccess, on the tag.
 */
public final class ServiceDispatcher
        implements
        MethodHandler,
        JsonSerializable,
        ValueConsumer,
        ConfigProvider,
        ResultCallback,
        ErrorCallback,
        ResultTransformer,
        ProviderLookup,
        ValueHandler,
        SuccessListener,
        ContextProvider,
        TaskSuccessListener,
        TaskFailureListener {

    // selects which behaviour the shared callback methods use
    public final int tag;

    /**
     * Every method casts this to its own expected type. A wrong pairing therefore fails with
     * ClassCastException when the method is called, not when the object is constructed. Unlike
     * tag, this field is not final.
     */
    public Object target;

    /**
     * Lets the caller pick any tag, so the tag and the target's type must agree with whichever of
     * accept or onSuccess will later be called.
     */
    public ServiceDispatcher(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final Object createContext() {

        // target must be a ContextModule; a new wrapper around its context is built on every call.
        return new ContextWrapper(((ContextModule) target).getContext());
    }

    /**
     * Reads one request message, calls the matching handler method and writes the reply.
     */
    public final boolean dispatch(final MediaTrackReader in, MediaTrackReader out, MessageHeader req) throws TransportException {
        // The header is read from the input stream itself, so the req parameter is never used, and
        // process passes null for it. The header's seqId is echoed in every reply so the caller
        // can pair the reply with its request.
        MessageHeader header = in.readMessageBegin();
        // Only ProtocolException is caught below. Transport failures and any runtime exception
        // thrown by the handler propagate out of dispatch with no reply written.
        try {

            // Names are matched one after another with exact, case-sensitive comparison. The first
            // match handles the message, and a name that matches none reaches the final else.
            if (header.name.equals("registerService")) {
                ServiceListReply args = new ServiceListReply();
                // The argument struct decodes itself. readMessageEnd must follow before the
                // handler runs, so the input is positioned past this message even if the handler
                // throws.
                args.read(in);
                in.readMessageEnd();
                // The two decoded argument values go to the handler positionally. Reordering them
                // here changes which value each handler parameter receives.
                CallbackService result = ((DeviceServiceHandler) target).getServicesByName(args.reply, args.replyNames);
                // Every normal reply uses message type 2, while the exception replies at the end
                // use type 3; both keep the request's name and seqId.
                out.writeMessageBegin(new MessageHeader("registerService", (byte) 2, header.seqId));
                out.writeStructBegin();
                // A null result writes no field, so the reply struct holds only the stop marker.
                // The caller then gets no return value rather than an error.
                if (result != null) {
                    out.writeFieldBegin(ReturnStructDesc.RETURN_STRUCT_DESC);
                    result.write(out);
                    out.writeFieldEnd();
                }
                // The stop marker closes the reply struct and must come after any optional field.
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                // Flushing sends the buffered reply; without it, the caller could keep waiting on
                // bytes still held in the transport.
                out.getTransport().flush();

            } else if (header.name.equals("deregisterService")) {
                CallbackService r_null;
                // Here the arguments are decoded inline: field headers are read until one of type
                // 0 appears, which ends the argument struct.
                in.readStructBegin();
                // Stays null when the request carries no usable field 1, and the handler is then
                // called with null.
                r_null = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    // Only field id 1 with type 12, read as a struct, is kept. The same id with
                    // another type, and every other id, is skipped, so extra or mismatched fields
                    // leave the stream aligned.
                    switch (field.id) {
                        case 1:
                            if (field.type == 12) {
                                r_null = new CallbackService();
                                r_null.read(in);
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    // Each field, whether consumed or skipped, is closed before the next field
                    // header is read.
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                ((DeviceServiceHandler) target).removeService(r_null);
                // The empty reply is written only after the handler call returns, so the caller's
                // wait ends once the handler has finished.
                out.writeMessageBegin(new MessageHeader("deregisterService", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("registerCallback")) {
                // DeviceDetails decodes five values that are passed to the handler positionally in
                // this order.
                DeviceDetails args = new DeviceDetails();
                args.read(in);
                in.readMessageEnd();
                DeviceCallback result = ((DeviceServiceHandler) target).createDataExporter(args.deviceName, args.deviceType, args.port, args.protocolVersion, args.timeoutMs);
                out.writeMessageBegin(new MessageHeader("registerCallback", (byte) 2, header.seqId));
                out.writeStructBegin();
                if (result != null) {
                    // The returned callback is written as a single struct field under the success
                    // descriptor; null writes nothing.
                    out.writeFieldBegin(SuccessStructDesc.SUCCESS_STRUCT_DESC);
                    result.write(out);
                    out.writeFieldEnd();
                }
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("deregisterCallback")) {
                DeviceCallback r_null;
                // Same inline field-1 struct decoding as deregisterService, but the value is built
                // as a DeviceCallback.
                in.readStructBegin();
                r_null = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            if (field.type == 12) {
                                r_null = new DeviceCallback();
                                r_null.read(in);
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                ((DeviceServiceHandler) target).removeDataListener(r_null);
                out.writeMessageBegin(new MessageHeader("deregisterCallback", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("getLocalRegisteredServices")) {
                // This call takes no arguments, yet the struct is still read field by field and
                // each field is skipped, so a caller that sends extra fields does not break
                // framing.
                in.readStructBegin();
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }

                in.readStructEnd();
                in.readMessageEnd();
                // The handler's list is written as is; a null list omits the field entirely, while
                // an empty list writes a list header with count 0.
                List<CallbackService> result = ((DeviceServiceHandler) target).getLocalServices();
                out.writeMessageBegin(new MessageHeader("getLocalRegisteredServices", (byte) 2, header.seqId));
                out.writeStructBegin();
                if (result != null) {
                    out.writeFieldBegin(ServiceListDescriptor.FIELD_DESC);
                    // The list header announces element type 12 and the count up front, so exactly
                    // result.size() items must follow. Each element is written by calling write on
                    // it, so elements must be non-null.
                    out.writeListBegin(new ListHeader((byte) 12, result.size()));
                    Iterator<CallbackService> it = result.iterator();
                    while (it.hasNext()) {
                        CallbackService _item = it.next();
                        _item.write(out);
                    }
                    out.writeListEnd();
                    out.writeFieldEnd();
                }
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("search")) {
                // Two decoded values go to the handler. The empty reply only confirms that the
                // call returned.
                SearchArgs args = new SearchArgs();
                args.read(in);
                in.readMessageEnd();
                ((DeviceServiceHandler) target).updateServiceNames(args.service, args.names);
                out.writeMessageBegin(new MessageHeader("search", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("searchAll")) {
                // Three decoded values are passed in this order; the reply carries no fields.
                SearchAllArgs args = new SearchAllArgs();
                args.read(in);
                in.readMessageEnd();
                ((DeviceServiceHandler) target).setServiceNames(args.service, args.names, args.includeAll);
                out.writeMessageBegin(new MessageHeader("searchAll", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("cancelSearch")) {
                // Raw List that is filled with the String elements of field 1, or left null when
                // that field is missing.
                List r_null;
                in.readStructBegin();
                r_null = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            // Field 1 is taken only with type 15, read as a list. Each of the
                            // announced listHeader.size elements is then read as a string.
                            if (field.type == 15) {
                                ListHeader listHeader = in.readListBegin();
                                // Capacity is the announced size. A list of size 0 yields an empty
                                // list, which is distinct from the null left when field 1 is
                                // absent.
                                r_null = new ArrayList(listHeader.size);
                                for (int i = 0; i < listHeader.size; ++i) {
                                    String element = in.readString();
                                    r_null.add(element);
                                }
                                // Closing the list before breaking keeps the read position aligned
                                // for the readFieldEnd that follows.
                                in.readListEnd();
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                ((DeviceServiceHandler) target).removeServices(r_null);
                out.writeMessageBegin(new MessageHeader("cancelSearch", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("addRegistrarListener")) {
                DeviceCallback r_null;
                // Same single-struct decoding as deregisterCallback; the decoded DeviceCallback is
                // handed to the handler's addDataListener.
                in.readStructBegin();
                r_null = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            if (field.type == 12) {
                                r_null = new DeviceCallback();
                                r_null.read(in);
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                ((DeviceServiceHandler) target).addDataListener(r_null);
                out.writeMessageBegin(new MessageHeader("addRegistrarListener", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("removeRegistrarListener")) {
                DeviceCallback r_null;
                // Decoded exactly like addRegistrarListener; only the handler method that receives
                // the value differs.
                in.readStructBegin();
                r_null = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            if (field.type == 12) {
                                r_null = new DeviceCallback();
                                r_null.read(in);
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                ((DeviceServiceHandler) target).setDataExporter(r_null);
                out.writeMessageBegin(new MessageHeader("removeRegistrarListener", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("getKnownDevices")) {
                DescriptionFilter r_null;
                // A DescriptionFilter struct is read from field 1; the handler is called with null
                // when it is absent.
                in.readStructBegin();
                r_null = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            if (field.type == 12) {
                                r_null = new DescriptionFilter();
                                r_null.read(in);
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                List<Device> result = ((DeviceServiceHandler) target).findDevices(r_null);
                out.writeMessageBegin(new MessageHeader("getKnownDevices", (byte) 2, header.seqId));
                out.writeStructBegin();
                if (result != null) {
                    // Devices are written as a list of type 12 structs, in the order the handler's
                    // list iterates.
                    out.writeFieldBegin(ListDescriptor.FIELD_DESC);
                    out.writeListBegin(new ListHeader((byte) 12, result.size()));
                    Iterator<Device> it = result.iterator();
                    while (it.hasNext()) {
                        Device _item = it.next();
                        _item.write(out);
                    }
                    out.writeListEnd();
                    out.writeFieldEnd();
                }
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("verifyConnectivity")) {
                // The decoded device collection is passed straight to the handler; the reply has
                // no fields.
                VerifyConnectivityArgs args = new VerifyConnectivityArgs();
                args.read(in);
                in.readMessageEnd();
                ((DeviceServiceHandler) target).setDevices(args.devices);
                out.writeMessageBegin(new MessageHeader("verifyConnectivity", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("getFilteredServices")) {
                DescriptionFilter r_null;
                // Same DescriptionFilter decoding as getKnownDevices, with a service list returned
                // instead of devices.
                in.readStructBegin();
                r_null = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            if (field.type == 12) {
                                r_null = new DescriptionFilter();
                                r_null.read(in);
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                List<CallbackService> result = ((DeviceServiceHandler) target).queryServices(r_null);
                out.writeMessageBegin(new MessageHeader("getFilteredServices", (byte) 2, header.seqId));
                out.writeStructBegin();
                if (result != null) {
                    out.writeFieldBegin(ExtraListDescriptor.FIELD_DESC);
                    out.writeListBegin(new ListHeader((byte) 12, result.size()));
                    Iterator<CallbackService> it = result.iterator();
                    while (it.hasNext()) {
                        CallbackService _item = it.next();
                        _item.write(out);
                    }
                    out.writeListEnd();
                    out.writeFieldEnd();
                }
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("getAllServices")) {
                // No arguments are expected; any fields sent are skipped.
                in.readStructBegin();
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }

                in.readStructEnd();
                in.readMessageEnd();
                // Each DeviceServices element writes its own struct into the list below.
                List<DeviceServices> result = ((DeviceServiceHandler) target).getAllServices();
                out.writeMessageBegin(new MessageHeader("getAllServices", (byte) 2, header.seqId));
                out.writeStructBegin();
                if (result != null) {
                    out.writeFieldBegin(AllServicesDesc.ALL_SERVICES_DESC);
                    out.writeListBegin(new ListHeader((byte) 12, result.size()));
                    Iterator<DeviceServices> it = result.iterator();
                    while (it.hasNext()) {
                        DeviceServices _item = it.next();
                        _item.write(out);
                    }
                    out.writeListEnd();
                    out.writeFieldEnd();
                }
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("getServicesByDevice")) {
                Device r_null;
                // A Device struct from field 1 selects whose services are listed; it is null when
                // absent.
                in.readStructBegin();
                r_null = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            if (field.type == 12) {
                                r_null = new Device();
                                r_null.read(in);
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                List<CallbackService> result = ((DeviceServiceHandler) target).getServicesOf(r_null);
                out.writeMessageBegin(new MessageHeader("getServicesByDevice", (byte) 2, header.seqId));
                out.writeStructBegin();
                if (result != null) {
                    out.writeFieldBegin(ServiceListResponse.NAMES_FIELD_DESC);
                    out.writeListBegin(new ListHeader((byte) 12, result.size()));
                    Iterator<CallbackService> it = result.iterator();
                    while (it.hasNext()) {
                        CallbackService _item = it.next();
                        _item.write(out);
                    }
                    out.writeListEnd();
                    out.writeFieldEnd();
                }
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("getDevice")) {
                String r_fingerprint;
                // Field 1 is accepted only with type 11, read as a string; otherwise it is skipped
                // and the lookup runs with null.
                in.readStructBegin();
                r_fingerprint = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            if (field.type == 11) {
                                r_fingerprint = in.readString();
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                // A device that is not found, meaning a null result, yields a reply with no field,
                // not an exception.
                Device result = ((DeviceServiceHandler) target).getDevice(r_fingerprint);
                out.writeMessageBegin(new MessageHeader("getDevice", (byte) 2, header.seqId));
                out.writeStructBegin();
                if (result != null) {
                    out.writeFieldBegin(DeviceStructDesc.DEVICE_STRUCT_DESC);
                    result.write(out);
                    out.writeFieldEnd();
                }
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("getDevicesAndAllExplorerRoutes")) {
                // No arguments are expected; any fields sent are skipped.
                in.readStructBegin();
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }

                in.readStructEnd();
                in.readMessageEnd();
                List<DeviceServices> result = ((DeviceServiceHandler) target).getAllDevices();
                out.writeMessageBegin(new MessageHeader("getDevicesAndAllExplorerRoutes", (byte) 2, header.seqId));
                out.writeStructBegin();
                if (result != null) {
                    out.writeFieldBegin(AllRoutesDesc.ALL_ROUTES_DESC);
                    out.writeListBegin(new ListHeader((byte) 12, result.size()));
                    Iterator<DeviceServices> it = result.iterator();
                    while (it.hasNext()) {
                        DeviceServices _item = it.next();
                        _item.write(out);
                    }
                    out.writeListEnd();
                    out.writeFieldEnd();
                }
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("getConnectionInfo")) {
                String r_guid;
                // Field 1, if it is a string, is the lookup key; the handler receives null when it
                // is missing.
                in.readStructBegin();
                r_guid = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            if (field.type == 11) {
                                r_guid = in.readString();
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                ServiceExporter result = ((DeviceServiceHandler) target).findServiceBySid(r_guid);
                out.writeMessageBegin(new MessageHeader("getConnectionInfo", (byte) 2, header.seqId));
                out.writeStructBegin();
                if (result != null) {
                    out.writeFieldBegin(ConnectionInfoDesc.CONNECTION_INFO_DESC);
                    result.write(out);
                    out.writeFieldEnd();
                }
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("getConnectionInfo2")) {
                String r_client_version_name;
                // Decoded like getConnectionInfo, with a single string taken from field 1.
                in.readStructBegin();
                r_client_version_name = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            if (field.type == 11) {
                                r_client_version_name = in.readString();
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                ServiceExporter result = ((DeviceServiceHandler) target).getExporter(r_client_version_name);
                out.writeMessageBegin(new MessageHeader("getConnectionInfo2", (byte) 2, header.seqId));
                out.writeStructBegin();
                if (result != null) {
                    out.writeFieldBegin(ConnectionInfo2Desc.CONNECTION_INFO2_DESC);
                    result.write(out);
                    out.writeFieldEnd();
                }
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("clearDiscoveredCache")) {
                // No arguments; the reply is sent after the handler call completes.
                in.readStructBegin();
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }

                in.readStructEnd();
                in.readMessageEnd();
                ((DeviceServiceHandler) target).close();
                out.writeMessageBegin(new MessageHeader("clearDiscoveredCache", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("getAvailableExplorers")) {
                // No arguments; any fields sent are skipped.
                in.readStructBegin();
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }

                in.readStructEnd();
                in.readMessageEnd();
                List<String> result = ((DeviceServiceHandler) target).listServiceNames();
                out.writeMessageBegin(new MessageHeader("getAvailableExplorers", (byte) 2, header.seqId));
                out.writeStructBegin();
                if (result != null) {
                    out.writeFieldBegin(AvailableExplorersDesc.AVAILABLE_EXPLORERS_DESC);
                    // Element type 11 is used here because the items are written with writeString,
                    // unlike the struct lists above.
                    out.writeListBegin(new ListHeader((byte) 11, result.size()));
                    Iterator<String> it = result.iterator();
                    while (it.hasNext()) {
                        String _item = it.next();
                        out.writeString(_item);
                    }
                    out.writeListEnd();
                    out.writeFieldEnd();
                }
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("setDiscoverable")) {
                // Three decoded values are passed to the handler in this order.
                SetDiscoverableArgs args = new SetDiscoverableArgs();
                args.read(in);
                in.readMessageEnd();
                ((DeviceServiceHandler) target).configure(args.discoverable, args.timeoutSeconds, args.names);
                out.writeMessageBegin(new MessageHeader("setDiscoverable", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("registerDataExporter")) {
                // Two decoded values are passed in this order; the reply carries no fields.
                RegisterDataExporterArgs args = new RegisterDataExporterArgs();
                args.read(in);
                in.readMessageEnd();
                ((DeviceServiceHandler) target).addService(args.service, args.serviceNames);
                out.writeMessageBegin(new MessageHeader("registerDataExporter", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("deregisterDataExporter")) {
                CallbackService r_null;
                // Decodes a CallbackService from field 1, exactly as deregisterService does.
                in.readStructBegin();
                r_null = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            if (field.type == 12) {
                                r_null = new CallbackService();
                                r_null.read(in);
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                ((DeviceServiceHandler) target).registerDevice(r_null);
                out.writeMessageBegin(new MessageHeader("deregisterDataExporter", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("cymerenConsumerInit")) {
                String r_guid;
                // Field 1 is read as a string if it has type 11; otherwise the handler gets null.
                in.readStructBegin();
                r_guid = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            if (field.type == 11) {
                                r_guid = in.readString();
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                ((DeviceServiceHandler) target).clearSession(r_guid);
                out.writeMessageBegin(new MessageHeader("cymerenConsumerInit", (byte) 2, header.seqId));
                out.writeStructBegin();
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else if (header.name.equals("getAppId")) {
                String r_client_package_digest;
                // Field 1 is read as a string if it has type 11; otherwise it is skipped.
                in.readStructBegin();
                r_client_package_digest = null;
                while (true) {
                    FieldHeader field = in.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }

                    switch (field.id) {
                        case 1:
                            if (field.type == 11) {
                                r_client_package_digest = in.readString();
                                break;
                            } else {
                                ProtocolUtils.skip(in, field.type);
                                break;
                            }

                        default:
                            ProtocolUtils.skip(in, field.type);
                            break;
                    }
                    in.readFieldEnd();
                }


                in.readStructEnd();
                in.readMessageEnd();
                String result = ((DeviceServiceHandler) target).resolveName(r_client_package_digest);
                out.writeMessageBegin(new MessageHeader("getAppId", (byte) 2, header.seqId));
                out.writeStructBegin();
                if (result != null) {
                    out.writeFieldBegin(AppIdDesc.APP_ID_DESC);
                    // The result is written as a string field rather than a struct; a null result
                    // omits the field.
                    out.writeString(result);
                    out.writeFieldEnd();
                }
                out.writeFieldStop();
                out.writeStructEnd();
                out.writeMessageEnd();
                out.getTransport().flush();

            } else {
                // unknown method: skip the arguments and answer with an exception message
                ProtocolUtils.skip(in, (byte) 12);
                // The whole argument struct, type 12, is skipped before the message end is read,
                // leaving the input at the next message.
                in.readMessageEnd();
                // Code 1 marks an unknown method, and the name is quoted in the text. Example: a
                // call named foo gets the message Invalid method name: 'foo'.
                ServiceException r = new ServiceException(1, "Invalid method name: '" + header.name + "'");
                // Type 3 marks an exception reply; it still echoes the request's name and seqId.
                out.writeMessageBegin(new MessageHeader(header.name, (byte) 3, header.seqId));
                r.write(out);
                out.writeMessageEnd();
                out.getTransport().flush();
            }

        } catch (ProtocolException e) {
            // Reached when argument decoding throws ProtocolException; the message end is read
            // before the exception reply is written.
            in.readMessageEnd();
            // Code 7 carries the decoder's own message text back to the caller.
            ServiceException ex = new ServiceException(7, e.getMessage());
            out.writeMessageBegin(new MessageHeader(header.name, (byte) 3, header.seqId));
            ex.write(out);
            out.writeMessageEnd();
            out.getTransport().flush();
            // false tells the caller of dispatch that the request was malformed, even though an
            // exception reply has already been sent.
            return false;
        }
        // true for every matched name, and also for unknown names, since those were answered with
        // an exception reply.
        return true;
    }

    /**
     * target must be an AppHolder. args must be non-null, since its size is read to choose the log
     * call.
     */
    public final void logMessage(int priority, String tag, List args, boolean success, boolean connected) {

        MessageLogger logger;
        // The switch is shifted by one, so priority 1 maps to case 0. The mapping is 1 debug, 2
        // error family, 3 fatal, 4 warning and 5 info family; any other value, including 0 or a
        // negative, also reaches fatal through the default label.
        switch (priority - 1) {
            case 0:
                logger = ((AppHolder) target).app.getLoggers().debugLogger;
                break;
            case 1:
                // success takes precedence: it selects the detailed logger whatever connected is.
                // Otherwise a connected call picks the secure logger and an unconnected one the
                // plain logger. Example: priority 2, success false, connected true gives
                // errorSecureLogger.
                if (success) {
                    logger = ((AppHolder) target).app.getLoggers().errorDetailedLogger;
                } else if (!connected) {
                    logger = ((AppHolder) target).app.getLoggers().errorLogger;
                } else {
                    logger = ((AppHolder) target).app.getLoggers().errorSecureLogger;
                }
                break;
            case 2:
            // default shares the fatal branch with case 2, so an unexpected priority is never
            // silently dropped.
            default:
                logger = ((AppHolder) target).app.getLoggers().fatalLogger;
                break;
            case 3:
                logger = ((AppHolder) target).app.getLoggers().warningLogger;
                break;
            case 4:
                // Same precedence as the error family: detailed if success, else plain when not
                // connected, else secure.
                if (success) {
                    logger = ((AppHolder) target).app.getLoggers().infoDetailedLogger;
                } else if (!connected) {
                    logger = ((AppHolder) target).app.getLoggers().infoLogger;
                } else {
                    logger = ((AppHolder) target).app.getLoggers().infoSecureLogger;
                }
                break;
        }

        // The argument count picks the overload. One to three entries are passed through in order,
        // while an empty list or one with more than three entries logs only the tag and drops the
        // arguments.
        switch (args.size()) {
            default:
                logger.log(tag);
                break;
            case 1:
                logger.log(tag, args.get(0));
                break;
            case 2:
                logger.log(tag, args.get(0), args.get(1));
                break;
            case 3:
                logger.log(tag, args.get(0), args.get(1), args.get(2));
                break;
        }
    }

    @Override
    public final void writeJson(JsonWriter writer) throws IOException {

        // target must be a byte array; the cast fails otherwise.
        byte[] data = (byte[]) target;
        Object defaults = Defaults.DEFAULT;

        // Must be called while the writer is inside an open JSON object, since name is only valid
        // there. The params object is opened and closed here, leaving the outer object open.
        writer.name("params");
        writer.beginObject();

        int size = data.length;
        // Flag 0 is Base64.DEFAULT, which inserts line breaks in long output; the encoding is done
        // before the size check and is used by both branches.
        String str = Base64.encodeToString(data, 0);

        // small bodies are written inline, larger ones only as a digest
        if (size < 10_000) {
            // The 10,000 threshold compares the raw byte count, not the length of the encoded
            // text, which is about a third larger. Example: 9,999 bytes are written inline as
            // body.
            writer.name("body").value(str);
        } else {
            // Larger bodies are digested from the Base64 text, not the raw bytes. If the digest is
            // null, neither body nor bodydigest appears. Example: 12,000 bytes give bodydigest
            // plus a bodylength of 12000.
            String digest = DigestUtils.digest(str);
            if (digest != null)
                writer.name("bodydigest").value(digest);
        }
        // bodylength always holds the raw byte count, whichever branch ran.
        writer.name("bodylength").value(size);

        writer.endObject();
    }

    @Override
    public final Object transform(Object input) {

        // input must be a ResponseEnvelope and target a ResponseHandler whose runner is non-null;
        // requireNonNull throws NullPointerException before any callback runs.
        ResponseEnvelope env = (ResponseEnvelope) input;
        ResponseHandler handler = (ResponseHandler) target;
        TaskRunner2 runner = handler.runner;
        Objects.requireNonNull(runner);

        // Each item is routed by key. The first map wins when it holds the key, the second map is
        // checked only otherwise, and items whose key is in neither are skipped.
        for (ResponseItem item : env.response.items) {
            if (runner.first.containsKey(item.key)) {
                JsonCallback js = runner.first.get(item.key);
                js.onResult(item.json);
            } else if (runner.second.containsKey(item.key)) {
                PropertiesCallback cb = runner.second.get(item.key);
                JSONObject props = item.json;
                // A fresh map is built per item, so each properties callback gets its own map,
                // with every value turned into a string by optString.
                Map<String, String> mapProps = new HashMap<>();
                // Key order follows the JSONObject iterator, and the HashMap keeps no order
                // either, so callbacks must not rely on ordering.
                for (Iterator<String> iter = props.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    String val = props.optString(key);
                    if (val != null)
                        mapProps.put(key, val);
                }
                cb.onProperties(mapProps);
            } else {
                continue;
            }
        }
        // Returns the same envelope so this step can sit in a chain of transformations; all
        // callbacks have already run by the time it returns.
        return input;
    }

    @Override
    public final void accept(Object value) {

        // Branches on tag. Tags 6, 8 and 10 each expect a specific pairing of target and value
        // types; every other tag only casts value and does nothing else.
        switch (tag) {

            case 6: {

                // The receiver is handed the holder object held in target.
                ItemHolder holder = (ItemHolder) target;
                ((ItemReceiver) value).receive(holder);
                break;
            }

            case 8: {

                PairHolder pair = (PairHolder) target;
                StringSink sink = (StringSink) value;
                ObjectHolder holder = (ObjectHolder) pair.owner;
                String item = pair.name;
                // Only the pair's name reaches the sink.
                sink.accept(item);
                break;
            }

            case 10: {

                RequestHolder holder = (RequestHolder) target;
                ValueWriter writer = (ValueWriter) value;
                int pageInfoLimit = Config.PAGE_INFO_LIMIT;

                // The holder's request is passed to the writer unchanged.
                writer.write(holder.request);
                break;
            }

            default: {

                EmptyHolder optNone = (EmptyHolder) value;
                break;
            }
        }
    }

    /**
     * Tag 5 with a client. onError and onDescriptor cast target to ClientCallback and do not read
     * the tag.
     */
    public ServiceDispatcher(ClientCallback client) {
        this.tag = 5;
        this.target = client;
    }

    /**
     * Tag 9 with a factory, which is what findProvider casts target to.
     */
    public ServiceDispatcher(ProviderFactory factory) {
        this.tag = 9;
        this.target = factory;
    }

    /**
     * Tag 11 with a wrapper. accept and onSuccess have no case for 11, so they would take their
     * default branches.
     */
    public ServiceDispatcher(DataWrapper wrapper) {
        this.tag = 11;
        this.target = wrapper;
    }

    /**
     * Tag 17 with a one-count latch. The first onSuccess or onFailure call releases any thread
     * waiting on it; later counts have no further effect.
     */
    public ServiceDispatcher() {
        this.tag = 17;
        this.target = new CountDownLatch(1);
    }

    @Override
    public final void onSuccess(Object value) {

        // Tag 13 stores the value as the holder's media track before completing, so code woken by
        // the completion sees the track. Every other tag counts down a latch held in target.
        switch (tag) {

            case 13: {

                ResultHolder holder = (ResultHolder) target;
                holder.media = (MediaTrack) value;
                FutureAdapter.Completion comp = holder.completion;
                // The completion is optional; without one, the track is still stored on the
                // holder.
                if (comp != null)
                    comp.complete(null);
                break;
            }

            default: {

                ((CountDownLatch) target).countDown();
                break;
            }

        }
    }

    @Override
    public final void onError(Throwable err) {

        // target must be a ClientCallback, which is what the tag 5 constructor sets.
        ClientCallback client = (ClientCallback) target;
        try {
            // The throwable is wrapped before sending. If the client cannot be reached, the
            // RemoteException is only logged, so nothing is rethrown to the caller.
            client.sendError(ErrorUtils.wrap(err));
        } catch (RemoteException e) {
            Log.error("Service can't call client", e);
        }
    }

    /**
     * Counts down the latch regardless of tag, so a failure releases waiters just as a success
     * does; the exception itself is not used.
     */
    @Override
    public final void onFailure(Exception err) {

        ((CountDownLatch) target).countDown();
    }

    @Override
    public final void configure(ConfigBuilder builder) {

        // Applies the SettingsSpec held in target to the builder; this object adds no settings of
        // its own.
        builder.apply((SettingsSpec) target);
    }

    @Override
    public final Object findProvider(String name) throws NoSuchAlgorithmException, NoSuchPaddingException {

        // Tries each provider returned for the two names in turn and returns the first successful
        // create. Any exception from a provider is swallowed so the next one is tried.
        for (Provider p : ProviderUtils.listProviders("GmsCore_OpenSSL", "AndroidOpenSSL")) {
            try {
                return ((ProviderFactory) target).create(name, p);
            } catch (Exception e) {
                // try the next provider
            }
        }
        // Reached only when every listed provider failed or none was returned; create is then
        // called with null, and its checked exceptions propagate to the caller.
        return ((ProviderFactory) target).create(name, null);
    }

    @Override
    public final void onDescriptor(Object value) {

        // value must be a ParcelFileDescriptor; it is passed to the client unchanged.
        ClientCallback client = (ClientCallback) target;
        ParcelFileDescriptor pfd = (ParcelFileDescriptor) value;
        try {
            client.sendDescriptor(pfd);
        } catch (RemoteException e) {
            // A RemoteException is logged and not rethrown, so the caller cannot tell whether the
            // descriptor was delivered.
            Log.error("Service can't call client", e);
        }
    }

    @Override
    public final boolean process(MediaTrackReader in, MediaTrackReader out) throws TransportException {

        // Passes null as the request header, which dispatch ignores because it reads the header
        // from in; the boolean result is dispatch's own.
        return dispatch(in, out, null);
    }

}
