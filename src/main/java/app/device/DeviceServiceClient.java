/*
 * Sends each DeviceService call as a request message on the output MediaTrackReader and decodes
 * the reply from the input one. Each method advances seqId, writes a type-1 message header named
 * after the method, writes the body, ends the message and flushes the FramedTransport before it
 * reads anything. A reply of message type 3 is decoded and thrown as a ServiceException, and a
 * sequence id other than seqId raises code 4. A value-returning call whose reply holds no result
 * field raises code 5. Every failure leaves through sneakyThrow, so none of these methods declares
 * a checked exception.
 */
package app.device;

import java.util.List;
import app.castmedia.MediaTrackReader;
import protoutil.ProtocolUtils;
import rpc.ClientFactoryIface;
import rpc.RegistryService;
import rpc.ServiceException;
import transport.FramedTransport;
import wire.FieldHeader;
import wire.ListHeader;
import wire.MessageHeader;

public final class DeviceServiceClient implements RegistryService, DeviceService {

  /**
   * Keeps the reader used for replies and the one used for requests; ClientFactory passes a single
   * reader as both.
   */
  public DeviceServiceClient(MediaTrackReader iprot, MediaTrackReader oprot) {
    input = iprot;
    output = oprot;
  }

  public MediaTrackReader input;
  /**
   * Requests are written here, and its transport field is cast to FramedTransport on every call.
   */
  public MediaTrackReader output;

  /**
   * Builds a client over one reader for both requests and replies and returns it as a
   * RegistryService.
   */
  public static final class ClientFactory implements ClientFactoryIface {
    @Override
    public final RegistryService create(MediaTrackReader prot) {
      // The same reader is passed twice, so requests and replies share one protocol object.
      return new DeviceServiceClient(prot, prot);
    }
  }

  /**
   * Every call shares this counter. It starts at 0, so the first request carries sequence id 1.
   * Each call writes its whole request and then reads its whole reply on the shared readers, so
   * calls on one instance must not overlap.
   */
  public int seqId;

  // DeviceService methods

  @Override
  public final UserInfo getCurrentUserInfo(boolean force) {
    try {
      int curSeqId = ++seqId;

      // Every request here uses message type 1; replies are checked only for type 3.
      MessageHeader message = new MessageHeader("getCurrentUserInfo",
          (byte) 1,
          curSeqId);
      // writeMessageBegin must come before the argument struct and writeMessageEnd after it, in
      // every call.
      output.writeMessageBegin(message);

      output.writeStructBegin();
      // The flag always goes out as field 1, even when false, because a primitive has no null case
      // to omit.
      output.writeFieldBegin(CurrentUserInfoArgs.FORCE_FIELD_DESC);
      output.writeBool(force);
      output.writeFieldEnd();
      output.writeFieldStop();
      output.writeStructEnd();

      // output.transport must be a FramedTransport; otherwise the cast in the following flush
      // throws ClassCastException, which the catch rethrows unchanged.
      output.writeMessageEnd();

      ((FramedTransport) output.transport).flush();

      // The reply is read only after the flush, since it answers the request just written.
      MessageHeader resultMessage = input.readMessageBegin();
      // message type 3 carries an exception instead of a result
      if (resultMessage.type == 3) {
        // readAppException decodes the exception body, and readMessageEnd closes the message
        // before the throw.
        ServiceException appException = ServiceException.readAppException(input);
        input.readMessageEnd();
        throw appException;
      }
      // Compares against the seqId field, which equals curSeqId unless another call advanced it in
      // between. For example, request 7 answered with id 6 fails with code 4.
      if (resultMessage.seqId != seqId) {
        throw new ServiceException(4, "getCurrentUserInfo failed: out of sequence response");
      }

      // Stays null unless field 0 arrives with type code 12, the only shape accepted as a UserInfo
      // result.
      UserInfo result = null;
      MediaTrackReader localiprot = input;
      localiprot.readStructBegin();
      while (true) {
        // Type code 0 in the returned header ends the result struct.
        FieldHeader schemeField = localiprot.readListBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case (short) 0:
            // UserInfo.read consumes the nested struct itself, and a later field 0 would replace
            // this result.
            if (schemeField.type == 12) {
              result = new UserInfo();
              result.read(localiprot);
            } else {
              ProtocolUtils.skip(localiprot, schemeField.type);
            }
            break;
          default:
            // Fields with any other id are skipped rather than rejected.
            ProtocolUtils.skip(localiprot, schemeField.type);
        }
        localiprot.readStructEnd();
      }
      localiprot.skipValue();

      // readMessageEnd runs before the null check, so the reply is fully consumed even when the
      // call then fails with code 5.
      input.readMessageEnd();
      // A reply holding only the stop header, or field 0 with another type code, reaches the code
      // 5 exception.
      if (result != null) {
        return result;
      }
      throw new ServiceException(5, "getCurrentUserInfo failed: unknown result");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final DeviceServices getDeviceServices() {
    try {
      int curSeqId = ++seqId;

      MessageHeader message = new MessageHeader("getDeviceServices",
          (byte) 1,
          curSeqId);
      output.writeMessageBegin(message);

      androidx.fragment.app.a_2.b(output);

      output.writeMessageEnd();

      ((FramedTransport) output.transport).flush();

      // Reply handling matches getCurrentUserInfo: type 3 throws the decoded ServiceException, a
      // wrong sequence id gives code 4, and only field 0 with type code 12 becomes the
      // DeviceServices result.
      MessageHeader resultMessage = input.readMessageBegin();
      // message type 3 carries an exception instead of a result
      if (resultMessage.type == 3) {
        ServiceException appException = ServiceException.readAppException(input);
        input.readMessageEnd();
        throw appException;
      }
      if (resultMessage.seqId != seqId) {
        throw new ServiceException(4, "getDeviceServices failed: out of sequence response");
      }

      DeviceServices result = null;
      MediaTrackReader localiprot = input;
      localiprot.readStructBegin();
      while (true) {
        FieldHeader schemeField = localiprot.readListBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case (short) 0:
            if (schemeField.type == 12) {
              result = new DeviceServices();
              result.read(localiprot);
            } else {
              ProtocolUtils.skip(localiprot, schemeField.type);
            }
            break;
          default:
            ProtocolUtils.skip(localiprot, schemeField.type);
        }
        localiprot.readStructEnd();
      }
      localiprot.skipValue();

      input.readMessageEnd();
      if (result != null) {
        return result;
      }
      // Code 5 means no DeviceServices struct came back.
      throw new ServiceException(5, "getDeviceServices failed: unknown result");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void deregisterUserListener(DeviceCallback listener) {
    try {
      // Void calls advance seqId and check the reply's id just like value-returning ones.
      int curSeqId = ++seqId;

      MessageHeader message = new MessageHeader("deregisterUserListener",
          (byte) 1,
          curSeqId);
      output.writeMessageBegin(message);

      output.writeStructBegin();
      // A null listener is left out, so the argument struct holds only the stop marker.
      if (listener != null) {
        output.writeFieldBegin(DeregisterUserListenerArgs.LISTENER_FIELD_DESC);
        // The listener struct writes its own fields between writeFieldBegin and writeFieldEnd.
        listener.write(output);
        output.writeFieldEnd();
      }
      output.writeFieldStop();
      output.writeStructEnd();

      output.writeMessageEnd();

      ((FramedTransport) output.transport).flush();

      MessageHeader resultMessage = input.readMessageBegin();
      // message type 3 carries an exception instead of a result
      if (resultMessage.type == 3) {
        ServiceException appException = ServiceException.readAppException(input);
        input.readMessageEnd();
        throw appException;
      }
      // Even with nothing to return, an out-of-sequence reply raises code 4.
      if (resultMessage.seqId != seqId) {
        throw new ServiceException(4, "deregisterUserListener failed: out of sequence response");
      }

      // The reply carries nothing to return. Every field is skipped, but the reply is still read
      // to its end, so the input is left past it for the next call.
      MediaTrackReader localiprot = input;
      localiprot.readStructBegin();
      while (true) {
        FieldHeader schemeField = localiprot.readListBegin();
        if (schemeField.type == 0) {
          break;
        }
        ProtocolUtils.skip(localiprot, schemeField.type);
        localiprot.readStructEnd();
      }
      localiprot.skipValue();

      input.readMessageEnd();
      return;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void registerUserListener(DeviceCallback listener, boolean enabled) {
    try {
      int curSeqId = ++seqId;

      MessageHeader message = new MessageHeader("registerUserListener",
          (byte) 1,
          curSeqId);
      output.writeMessageBegin(message);
      // The listener is written only when non-null, while enabled always follows as its own field,
      // so false is sent explicitly.
      RegisterUserListenerArgs args = new RegisterUserListenerArgs(listener, enabled);

      output.writeStructBegin();
      if (args.listener != null) {
        output.writeFieldBegin(RegisterUserListenerArgs.LISTENER_FIELD_DESC);
        args.listener.write(output);
        output.writeFieldEnd();
      }
      output.writeFieldBegin(RegisterUserListenerArgs.ENABLED_FIELD_DESC);
      output.writeBool(args.enabled);
      output.writeFieldEnd();
      output.writeFieldStop();
      output.writeStructEnd();

      output.writeMessageEnd();

      ((FramedTransport) output.transport).flush();

      // Reply checks are the same as in deregisterUserListener: type 3 throws, a sequence mismatch
      // gives code 4, and the body is skipped.
      MessageHeader resultMessage = input.readMessageBegin();
      // message type 3 carries an exception instead of a result
      if (resultMessage.type == 3) {
        ServiceException appException = ServiceException.readAppException(input);
        input.readMessageEnd();
        throw appException;
      }
      if (resultMessage.seqId != seqId) {
        throw new ServiceException(4, "registerUserListener failed: out of sequence response");
      }

      MediaTrackReader localiprot = input;
      localiprot.readStructBegin();
      while (true) {
        FieldHeader schemeField = localiprot.readListBegin();
        if (schemeField.type == 0) {
          break;
        }
        ProtocolUtils.skip(localiprot, schemeField.type);
        localiprot.readStructEnd();
      }
      localiprot.skipValue();

      input.readMessageEnd();
      return;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final CallbackService getLocalService(String name) {
    try {
      int curSeqId = ++seqId;

      MessageHeader message = new MessageHeader("getLocalService",
          (byte) 1,
          curSeqId);
      output.writeMessageBegin(message);

      output.writeStructBegin();
      // A null name omits the field and sends an empty argument struct.
      if (name != null) {
        output.writeFieldBegin(GetLocalServiceArgs.SERVICE_FIELD_DESC);
        output.writeString(name);
        output.writeFieldEnd();
      }
      output.writeFieldStop();
      output.writeStructEnd();

      output.writeMessageEnd();

      ((FramedTransport) output.transport).flush();

      MessageHeader resultMessage = input.readMessageBegin();
      // message type 3 carries an exception instead of a result
      if (resultMessage.type == 3) {
        ServiceException appException = ServiceException.readAppException(input);
        input.readMessageEnd();
        throw appException;
      }
      if (resultMessage.seqId != seqId) {
        throw new ServiceException(4, "getLocalService failed: out of sequence response");
      }

      // Only field 0 with type code 12 is decoded into a CallbackService; anything else leaves
      // this null and ends in code 5.
      CallbackService result = null;
      MediaTrackReader localiprot = input;
      localiprot.readStructBegin();
      while (true) {
        FieldHeader schemeField = localiprot.readListBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case (short) 0:
            if (schemeField.type == 12) {
              result = new CallbackService();
              result.read(localiprot);
            } else {
              ProtocolUtils.skip(localiprot, schemeField.type);
            }
            break;
          default:
            ProtocolUtils.skip(localiprot, schemeField.type);
        }
        localiprot.readStructEnd();
      }
      localiprot.skipValue();

      input.readMessageEnd();
      if (result != null) {
        return result;
      }
      // For example, a reply whose only field has id 1 is skipped and ends here with code 5.
      throw new ServiceException(5, "getLocalService failed: unknown result");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void remoteServicesFound(Device device, List<CallbackService> services, String sid) {
    try {
      int curSeqId = ++seqId;

      MessageHeader message = new MessageHeader("remoteServicesFound",
          (byte) 1,
          curSeqId);
      output.writeMessageBegin(message);

      output.writeStructBegin();
      // Each of the three arguments is written only when non-null, in field order device,
      // services, sid.
      if (device != null) {
        output.writeFieldBegin(RemoteServicesFoundArgs.DEVICE_FIELD_DESC);
        device.write(output);
        output.writeFieldEnd();
      }
      if (services != null) {
        output.writeFieldBegin(RemoteServicesFoundArgs.SERVICES_FIELD_DESC);
        // The list header gives element type code 12 and the size, and then each service writes
        // itself in list order. An empty list still sends a header with count 0. A null element
        // throws NullPointerException after part of the request has been written.
        output.writeListBegin(new ListHeader((byte) 12, services.size()));
        for (CallbackService service : services) {
          service.write(output);
        }
        output.writeListEnd();
        output.writeFieldEnd();
      }
      if (sid != null) {
        output.writeFieldBegin(RemoteServicesFoundArgs.SID_FIELD_DESC);
        output.writeString(sid);
        output.writeFieldEnd();
      }
      output.writeFieldStop();
      output.writeStructEnd();

      output.writeMessageEnd();

      ((FramedTransport) output.transport).flush();

      MessageHeader resultMessage = input.readMessageBegin();
      // message type 3 carries an exception instead of a result
      if (resultMessage.type == 3) {
        ServiceException appException = ServiceException.readAppException(input);
        input.readMessageEnd();
        throw appException;
      }
      if (resultMessage.seqId != seqId) {
        throw new ServiceException(4, "remoteServicesFound failed: out of sequence response");
      }

      // Void reply: fields are skipped and the reply consumed, as in deregisterUserListener.
      MediaTrackReader localiprot = input;
      localiprot.readStructBegin();
      while (true) {
        FieldHeader schemeField = localiprot.readListBegin();
        if (schemeField.type == 0) {
          break;
        }
        ProtocolUtils.skip(localiprot, schemeField.type);
        localiprot.readStructEnd();
      }
      localiprot.skipValue();

      input.readMessageEnd();
      // Returns only after the whole reply has been read.
      return;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void remoteServicesLost(Device device, List<CallbackService> services, String sid) {
    try {
      int curSeqId = ++seqId;

      MessageHeader message = new MessageHeader("remoteServicesLost",
          (byte) 1,
          curSeqId);
      output.writeMessageBegin(message);

      output.writeStructBegin();
      // Same layout as remoteServicesFound, but with the field headers from
      // RemoteServicesLostArgs.
      if (device != null) {
        output.writeFieldBegin(RemoteServicesLostArgs.DEVICE_FIELD_DESC);
        device.write(output);
        output.writeFieldEnd();
      }
      if (services != null) {
        output.writeFieldBegin(RemoteServicesLostArgs.SERVICES_FIELD_DESC);
        // The count comes from services.size(); for two services the header announces 2 and two
        // structs follow.
        output.writeListBegin(new ListHeader((byte) 12, services.size()));
        for (CallbackService service : services) {
          service.write(output);
        }
        output.writeListEnd();
        output.writeFieldEnd();
      }
      if (sid != null) {
        output.writeFieldBegin(RemoteServicesLostArgs.SID_FIELD_DESC);
        output.writeString(sid);
        output.writeFieldEnd();
      }
      output.writeFieldStop();
      output.writeStructEnd();

      output.writeMessageEnd();

      ((FramedTransport) output.transport).flush();

      // Reply handling, including the skipped body, matches remoteServicesFound.
      MessageHeader resultMessage = input.readMessageBegin();
      // message type 3 carries an exception instead of a result
      if (resultMessage.type == 3) {
        ServiceException appException = ServiceException.readAppException(input);
        input.readMessageEnd();
        throw appException;
      }
      if (resultMessage.seqId != seqId) {
        throw new ServiceException(4, "remoteServicesLost failed: out of sequence response");
      }

      MediaTrackReader localiprot = input;
      localiprot.readStructBegin();
      while (true) {
        FieldHeader schemeField = localiprot.readListBegin();
        if (schemeField.type == 0) {
          break;
        }
        ProtocolUtils.skip(localiprot, schemeField.type);
        localiprot.readStructEnd();
      }
      localiprot.skipValue();

      input.readMessageEnd();
      return;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final DeviceServices getDeviceServicesBySid(String sid) {
    try {
      int curSeqId = ++seqId;

      MessageHeader message = new MessageHeader("getDeviceServicesBySid",
          (byte) 1,
          curSeqId);
      output.writeMessageBegin(message);

      output.writeStructBegin();
      // sid is the only argument and is omitted when null.
      if (sid != null) {
        output.writeFieldBegin(GetDeviceServicesBySidArgs.SID_FIELD_DESC);
        output.writeString(sid);
        output.writeFieldEnd();
      }
      output.writeFieldStop();
      output.writeStructEnd();

      output.writeMessageEnd();

      ((FramedTransport) output.transport).flush();

      MessageHeader resultMessage = input.readMessageBegin();
      // message type 3 carries an exception instead of a result
      if (resultMessage.type == 3) {
        ServiceException appException = ServiceException.readAppException(input);
        input.readMessageEnd();
        throw appException;
      }
      if (resultMessage.seqId != seqId) {
        throw new ServiceException(4, "getDeviceServicesBySid failed: out of sequence response");
      }

      // Result decoding is the same as in getDeviceServices; the sid argument changes only the
      // request.
      DeviceServices result = null;
      MediaTrackReader localiprot = input;
      localiprot.readStructBegin();
      while (true) {
        FieldHeader schemeField = localiprot.readListBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case (short) 0:
            if (schemeField.type == 12) {
              result = new DeviceServices();
              result.read(localiprot);
            } else {
              ProtocolUtils.skip(localiprot, schemeField.type);
            }
            break;
          default:
            ProtocolUtils.skip(localiprot, schemeField.type);
        }
        localiprot.readStructEnd();
      }
      localiprot.skipValue();

      input.readMessageEnd();
      if (result != null) {
        return result;
      }
      throw new ServiceException(5, "getDeviceServicesBySid failed: unknown result");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final DeviceCallback getDataExporterFor(String service) {
    try {
      int curSeqId = ++seqId;

      MessageHeader message = new MessageHeader("getDataExporterFor",
          (byte) 1,
          curSeqId);
      output.writeMessageBegin(message);

      output.writeStructBegin();
      // A null service name omits the field.
      if (service != null) {
        output.writeFieldBegin(GetDataExporterForArgs.SERVICE_FIELD_DESC);
        output.writeString(service);
        output.writeFieldEnd();
      }
      output.writeFieldStop();
      output.writeStructEnd();

      output.writeMessageEnd();

      ((FramedTransport) output.transport).flush();

      MessageHeader resultMessage = input.readMessageBegin();
      // message type 3 carries an exception instead of a result
      if (resultMessage.type == 3) {
        ServiceException appException = ServiceException.readAppException(input);
        input.readMessageEnd();
        throw appException;
      }
      if (resultMessage.seqId != seqId) {
        throw new ServiceException(4, "getDataExporterFor failed: out of sequence response");
      }

      // The result is a DeviceCallback struct read in place from field 0.
      DeviceCallback result = null;
      MediaTrackReader localiprot = input;
      localiprot.readStructBegin();
      while (true) {
        FieldHeader schemeField = localiprot.readListBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case (short) 0:
            if (schemeField.type == 12) {
              result = new DeviceCallback();
              // DeviceCallback.read consumes the nested struct from the same input.
              result.read(localiprot);
            } else {
              ProtocolUtils.skip(localiprot, schemeField.type);
            }
            break;
          default:
            ProtocolUtils.skip(localiprot, schemeField.type);
        }
        localiprot.readStructEnd();
      }
      localiprot.skipValue();

      input.readMessageEnd();
      // A DeviceCallback with no fields set still counts as a result, since only null leads to
      // code 5.
      if (result != null) {
        return result;
      }
      throw new ServiceException(5, "getDataExporterFor failed: unknown result");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Device getFullDeviceInfo() {
    try {
      int curSeqId = ++seqId;

      MessageHeader message = new MessageHeader("getFullDeviceInfo",
          (byte) 1,
          curSeqId);
      output.writeMessageBegin(message);

      androidx.fragment.app.a_2.b(output);

      output.writeMessageEnd();

      ((FramedTransport) output.transport).flush();

      // Reply handling matches getDeviceServices, but field 0 is decoded as a Device.
      MessageHeader resultMessage = input.readMessageBegin();
      // message type 3 carries an exception instead of a result
      if (resultMessage.type == 3) {
        ServiceException appException = ServiceException.readAppException(input);
        input.readMessageEnd();
        throw appException;
      }
      if (resultMessage.seqId != seqId) {
        throw new ServiceException(4, "getFullDeviceInfo failed: out of sequence response");
      }

      Device result = null;
      MediaTrackReader localiprot = input;
      localiprot.readStructBegin();
      while (true) {
        FieldHeader schemeField = localiprot.readListBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case (short) 0:
            if (schemeField.type == 12) {
              result = new Device();
              result.read(localiprot);
            } else {
              ProtocolUtils.skip(localiprot, schemeField.type);
            }
            break;
          default:
            ProtocolUtils.skip(localiprot, schemeField.type);
        }
        localiprot.readStructEnd();
      }
      localiprot.skipValue();

      input.readMessageEnd();
      if (result != null) {
        return result;
      }
      // Code 5 here means the reply had no Device struct at field 0.
      throw new ServiceException(5, "getFullDeviceInfo failed: unknown result");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final DeviceServices exchangeDeviceServices(DeviceServices sent, String session) {
    try {
      int curSeqId = ++seqId;

      MessageHeader message = new MessageHeader("exchangeDeviceServices",
          (byte) 1,
          curSeqId);
      output.writeMessageBegin(message);

      output.writeStructBegin();
      // Both arguments are optional on the wire: a null DeviceServices or a null session is simply
      // not written.
      if (sent != null) {
        output.writeFieldBegin(ExchangeDeviceServicesArgs.DEVICE_SERVICES_FIELD_DESC);
        // sent writes itself as a nested struct under field 1, and session follows as string field
        // 2.
        sent.write(output);
        output.writeFieldEnd();
      }
      if (session != null) {
        output.writeFieldBegin(ExchangeDeviceServicesArgs.SESSION_FIELD_DESC);
        output.writeString(session);
        output.writeFieldEnd();
      }
      output.writeFieldStop();
      output.writeStructEnd();

      output.writeMessageEnd();

      ((FramedTransport) output.transport).flush();

      // The reply is read on the same input right after the flush, as in every other call.
      MessageHeader resultMessage = input.readMessageBegin();
      // message type 3 carries an exception instead of a result
      if (resultMessage.type == 3) {
        ServiceException appException = ServiceException.readAppException(input);
        input.readMessageEnd();
        throw appException;
      }
      if (resultMessage.seqId != seqId) {
        throw new ServiceException(4, "exchangeDeviceServices failed: out of sequence response");
      }

      // Field 0 with type code 12 becomes the DeviceServices sent back; without it the call fails
      // with code 5.
      DeviceServices result = null;
      MediaTrackReader localiprot = input;
      localiprot.readStructBegin();
      while (true) {
        FieldHeader schemeField = localiprot.readListBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case (short) 0:
            if (schemeField.type == 12) {
              result = new DeviceServices();
              result.read(localiprot);
            } else {
              ProtocolUtils.skip(localiprot, schemeField.type);
            }
            break;
          default:
            ProtocolUtils.skip(localiprot, schemeField.type);
        }
        localiprot.readStructEnd();
      }
      localiprot.skipValue();

      input.readMessageEnd();
      if (result != null) {
        return result;
      }
      // Code 5 when no DeviceServices struct came back at field 0.
      throw new ServiceException(5, "exchangeDeviceServices failed: unknown result");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
    // throwable propagates as is. The RuntimeException return type only lets callers write throw
    // sneakyThrow(thrown).
    throw (T) thrown;
  }
}
