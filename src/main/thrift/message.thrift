// Common request and reply types of the iSleep cloud services.
namespace java com.cyvofen.isleep.clouds.com.cyvofen.channel.common.rpc.thrift.message

enum AuthMode { NONE = 0, DIGEST = 1 }
enum DeviceType { ANDROID = 1 }
enum Region { CN = 1 }
enum Language { ZH_CN = 1 }

struct TerminalInfo {
  1: DeviceType deviceType
  2: string deviceId
  3: string osVersion
  4: string model
}

struct AppInfo {
  1: string appId
  2: string appVersion
}

struct I18nInfo {
  1: Region region
  2: Language language
}

struct DigestAuthenticationReq {
  1: string clientId
  2: i64 clientCount
  3: string clientRandom
  4: string accessToken
}

struct DigestAuthorizationRes {
  1: string clientId
  2: i64 initialCount
  3: string initialToken
  4: string resSign
}

struct CommArgs {
  1: TerminalInfo terminalInfo
  2: AppInfo appInfo
  3: string userId
  4: I18nInfo i18nInfo
  5: AuthMode authMode
  6: DigestAuthenticationReq digestAuthenticationReq
  7: bool testMode
}

struct ReturnMessage {
  1: bool isSucceed
  2: string message
}

exception AuthException {
  1: string message
}

exception BizException {
  1: string message
}
