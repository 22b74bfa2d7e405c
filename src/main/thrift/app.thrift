include "message.thrift"
namespace java com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.app

enum VersionStatus { COMPATIBLE = 1, INCOMPATIBLE = 2 }

struct VersionInfo {
  1: string linkUrl
  2: string recommendedVersion
  3: VersionStatus currentStatus
}

service AppService {
  VersionInfo validateVersion(1: message.CommArgs commArgs)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}
