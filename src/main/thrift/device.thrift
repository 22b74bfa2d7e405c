include "message.thrift"
namespace java com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.device

struct DeviceBoundInfo {
  1: string userId
  2: string deviceId
}

service DeviceBoundService {
  message.ReturnMessage searchDeviceBound(1: message.CommArgs commArgs)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  message.ReturnMessage bindDevice(1: message.CommArgs commArgs, 2: DeviceBoundInfo deviceBoundInfo)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  message.ReturnMessage unbindDevice(1: message.CommArgs commArgs, 2: DeviceBoundInfo deviceBoundInfo)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}
